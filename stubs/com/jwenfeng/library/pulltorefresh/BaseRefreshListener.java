// Stand-in for jwenfeng PullToRefreshLayout's BaseRefreshListener: told of a pull-down or pull-up.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    void refresh();

    void loadMore();
}
