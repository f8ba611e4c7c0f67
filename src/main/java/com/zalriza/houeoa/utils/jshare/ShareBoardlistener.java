/*
 * Single-method callback that ShareBoard invokes after closing itself, passing the tapped entry
 * and that entry's mKeyword.
 */
package com.zalriza.houeoa.utils.jshare;

/**
 * Called when a platform on the share board is tapped; platform is the JShare platform name.
 */
public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, String platform);
}
