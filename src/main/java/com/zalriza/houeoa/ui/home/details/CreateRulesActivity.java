/*
 * Shows a rules page by fetching a title and HTML content from the server and placing them in the
 * header and body text views. getIntentData stores a boolean flag, and initView uses it to pick
 * one of two requests: getCreateRule or getLiveRule. Both requests go through HttpManager to the
 * same base URL plus admin path and differ only in the endpoint constant and in the JSON key
 * holding the payload ("data" versus "result"). The callbacks write into view fields that initView
 * binds, so those fields must be set before any response arrives.
 */
package com.zalriza.houeoa.ui.home.details;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.constants.ServerConstant;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Fills in BaseActivity's hooks: the layout id, status bar translucency, and view binding. The
 * hooks for the injector and the data step are left empty.
 */
public class CreateRulesActivity extends BaseActivity {

    /**
     * Body of the rules page. It receives the server's "content" string after HTML rendering.
     */
    private TextView tv_create;

    private TextView header_title;
    private LinearLayout header_left_layout;

    /**
     * Selects which rules to load. It stays false unless the launching intent carries a true
     * "isLive" extra.
     */
    private boolean isLive = false;

    @Override
    protected void getIntentData(Intent intent) {
        // A missing extra gives the default false, so such a launch shows the create rules.
        isLive = intent.getBooleanExtra("isLive", false);
    }
    @Override
    protected void initInjector() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_create_rules;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        // Returning null means this page supplies no ViewAnimator to the base class.
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        tv_create = (TextView) findViewById(R.id.tv_create);
        header_title = (TextView) findViewById(R.id.header_title);
        header_left_layout = (LinearLayout) findViewById(R.id.header_left_layout);
        // The views are bound above before either request starts, so the success callbacks can
        // write to them. The choice depends on isLive having been set earlier by getIntentData.
        if (isLive) {

            getLiveRule();
        } else {
            getCreateRule();
        }

        // The header's left area acts as a back button and simply closes this activity.
        header_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * Sends the CREATE_RULES request with an empty parameter map and expects a String body shaped
     * like {"code":1,"data":{"title":"...","content":"..."}}.
     */
    public void getCreateRule() {
        HttpManager.getInstance(this, AppConfig.baseUrl + AppConfig.adminPath, null).sendRequest(this, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty or null body is skipped, so the views keep whatever text the layout
                // gave them.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // Malformed JSON or a missing key throws a JSONException. The catch below
                        // swallows it, and the page then stays unchanged with no message shown.
                        JSONObject jsonObject1 = new JSONObject(result);
                        // Any code other than 1, such as 0, leaves both views untouched.
                        if (jsonObject1.getInt("code") == 1) {
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                            String t = jsonObject2.getString("title");
                            String con = jsonObject2.getString("content");
                            header_title.setText(t);
                            // Html.fromHtml turns tags into styled text. For example, content
                            // "<b>Rule 1</b><br>Be polite" shows a bold "Rule 1" with "Be polite"
                            // on the next line.
                            tv_create.setText(Html.fromHtml(con));
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // A failed request is ignored, and the user sees only the layout's default text.
            @Override
            public void onFailure(String message) {

            }

            // An invalid cookie is ignored here as well; nothing prompts the user to log in again.
            @Override
            public void onCookieInvalid(String message) {

            }
        }, String.class, ServerConstant.CREATE_RULES, new HashMap<String, String>());
    }


    String mHeadTitle = "示例 APP直播用户协议\n";
    String mLiveProtocol = "尊敬的用户您好，在同意本协议前，请务必认真阅读和理解本《示例 APP直播协议》（以下简称《协议》）中规定的所有权利和限制。除非您接受本《协议》条款，否则您无权使用本协议所涉及的相关服务。您一旦使用或以任何方式使用本《协议》所涉及的相关服务的行为将视为对本《协议》的接受，即表示您同意接受本《协议》各项条款的约束。如果您不同意本《协议》中的条款，请不要使用本《协议》相关服务。 本《协议》是您（或称为“用户”）与示例 APP直播（下称“示例直播”）之间的法律协议。\n" +
            "1. 服务内容\n" +
            "1.1 示例直播为示例 APP的所有者及经营者，完全按照其发布的服务条款和操作规则提供基于互联网以及移动互联网的相关服务（以下简称“网络服务”）。示例直播网络服务的具体内容由示例直播根据实际情况提供，包括但不限于示例直播的直播服务。\n" +
            "1.2 您一旦注册成功成为用户，您将得到一个密码和账号，您需要对自己在账户中的所有活动和事件负全责。如果由于您的过错导致您的账号和密码脱离您的控制，则由此导致的针对您、示例直播或任何第三方造成的损害，您将承担全部责任。\n" +
            "1.3 用户应输入账号和密码登录示例 APP。\n" +
            "1.4 用户理解并接受，示例直播仅提供相关的网络服务，除此之外与相关网络服务有关的设备（如个人电脑、手机、及其他与接入互联网或移动互联网有关的装置）及所需的费用（如为接入互联网而支付的电话费及上网费、为使用移动网而支付的手机费）均应由用户自行负担。\n" +
            "2. 用户使用规则\n" +
            "2.1 用户在申请使用示例直播网络服务时，必须向示例 APP提供准确的个人资料，如个人资料有任何变动，必须及时更新。因用户提供个人资料不准确、不真实而引发的一切后果由用户承担。\n" +
            "2.2 用户不应将其账号、密码转让、出借或以任何脱离用户控制的形式交由他人使用。如用户发现其账号遭他人非法使用，应立即通知示例 APP平台。因黑客行为或用户的保管疏忽导致账号、密码遭他人非法使用，示例 APP不承担任何责任。\n" +
            "2.3 用户应当为自身注册账户下的一切行为负责，因用户行为而导致的用户自身或其他任何第三方的任何损失或损害，示例直播不承担责任。\n" +
            "2.4 用户理解并接受示例直播提供的服务中可能包括广告，同意在使用网络服务的过程中显示示例直播和第三方供应商、合作伙伴提供的广告。\n" +
            "2.5 用户在使用示例直播网络服务过程中，必须遵循以下原则：\n" +
            "2.5.1 遵守所有与网络服务有关的网络协议、规定和程序；\n" +
            "2.5.2 不得为任何非法目的而使用示例直播网络服务系统；\n" +
            "2.5.3 不得利用示例直播网络服务系统进行任何可能对互联网或移动网正常运转造成不利影响的行为；\n" +
            "2.5.4 不得利用示例直播提供的网络服务上传、展示或传播任何虚假的、骚扰性的、中伤他人的、辱骂性的、恐吓性的、庸俗淫秽的或其他任何非法的信息资料；\n" +
            "2.5.5 不得侵犯示例直播和其他任何第三方的专利权、著作权、商标权、名誉权或其他任何合法权益；\n" +
            "2.5.6 不得利用示例直播网络服务系统进行任何不利于示例直播的行为；\n" +
            "2.5.7 如发现任何非法使用用户账号或账号出现安全漏洞的情况，应立即通告示例直播平台。\n" +
            "2.6 如用户在使用网络服务时违反任何上述规定，示例直播或其授权的人有权要求用户改正或直接采取一切必要的措施（包括但不限于更改或删除用户收藏的内容等、暂停或终止用户使用网络服务的权利）以减轻用户不当行为造成的影响。\n" +
            "3. 服务变更、中断或终止\n" +
            "3.1 鉴于网络服务的特殊性，用户同意示例直播有权根据业务发展情况随时变更、中断或终止部分或全部的网络服务而无需通知用户，也无需对任何用户或任何第三方承担任何责任；\n" +
            "3.2 用户理解，示例直播需要定期或不定期地对提供网络服务的平台（如互联网网站、移动网络等）或相关的设备进行检修或者维护，如因此类情况而造成网络服务在合理时间内的中断，示例直播无需为此承担任何责任，但示例直播应尽可能事先进行通告。\n" +
            "3.3 如发生下列任何一种情形，示例直播有权随时中断或终止向用户提供本《协议》项下的网络服务（包括收费网络服务）而无需对用户或任何第三方承担任何责任：\n" +
            "3.3.1 用户提供的个人资料不真实；\n" +
            "3.3.2 用户违反本《协议》中规定的使用规则。\n" +
            "4. 知识产权\n" +
            "4.1 示例直播提供的网络服务中包含的任何文本、图片、图形、音频和/或视频资料均受版权、商标和/或其它相关法律的保护，未经相关权利人同意，上述资料均不得用于任何商业目的。\n" +
            "4.2 示例直播为提供网络服务而使用的任何软件（包括但不限于软件中所含的任何图像、照片、动画、录像、录音、音乐、文字和附加程序、随附的帮助材料）的一切权利均属于该软件的著作权人，未经该软件的著作权人许可，用户不得对该软件进行反向工程（reverse engineer）、反向编译（decompile）或反汇编（disassemble）。\n" +
            "5. 隐私保护\n" +
            "5.1 保护用户隐私是示例直播的一项基本政策，示例直播保证不对外公开或向第三方提供单个用户的注册资料及用户在使用网络服务时存储在示例直播的非公开内容，但下列情况除外：\n" +
            "5.1.1 事先获得用户的明确授权；\n" +
            "5.1.2 根据有关的法律法规要求；\n" +
            "5.1.3 按照相关政府主管部门的要求；\n" +
            "5.1.4 为维护社会公众的利益；\n" +
            "5.1.5 为维护示例直播的合法权益。\n" +
            "5.2 示例直播可能会与第三方合作向用户提供相关的网络服务，在此情况下，如该第三方同意承担与示例直播同等的保护用户隐私的责任，则示例直播有权将用户的注册资料等提供给该第三方。\n" +
            "5.3 在不透露单个用户隐私资料的前提下，示例直播有权对整个用户数据库进行分析并对用户数据库进行商业上的利用。\n" +
            "5.4 示例直播制定了以下四项隐私权保护原则，指导我们如何来处理产品中涉及到用户隐私权和用户信息等方面的问题：\n" +
            "（1） 利用我们收集的信息为用户提供有价值的产品和服务。\n" +
            "（2） 开发符合隐私权标准和隐私权惯例的产品。\n" +
            "（3） 将个人信息的收集透明化，并由权威第三方监督。\n" +
            "（4） 尽最大的努力保护我们掌握的信息。\n" +
            "6. 免责声明\n" +
            "6.1 示例直播不担保网络服务一定能满足用户的要求，也不担保网络服务不会中断，对网络服务的及时性、安全性、准确性也都不作担保。\n" +
            "6.2 示例直播不保证为向用户提供便利而设置的外部链接的准确性和完整性，同时，对于该等外部链接指向的不由示例直播实际控制的任何网页上的内容，示例直播不承担任何责任。\n" +
            "6.3 对于因电信系统或互联网网络故障、计算机故障或病毒、信息损坏或丢失、计算机系统问题或其它任何不可抗力原因而产生损失，示例直播不承担任何责任，但将尽力减少因此而给用户造成的损失和影响。\n" +
            "7. 法律及争议解决\n" +
            "7.1 本协议适用中华人民共和国法律。\n" +
            "7.2 因本协议引起的或与本协议有关的任何争议，各方应友好协商解决；协商不成的，任何一方均可将有关争议提交至北京仲裁委员会并按照其届时有效的仲裁规则仲裁；仲裁裁决是终局的，对各方均有约束力。\n" +
            "8. 其他条款\n" +
            "8.1 如果本协议中的任何条款无论因何种原因完全或部分无效或不具有执行力，或违反任何适用的法律，则该条款被视为删除，但本协议的其余条款仍应有效并且有约束力。\n" +
            "8.2 示例直播有权随时根据有关法律、法规的变化以及公司经营状况和经营策略的调整等修改本协议，而无需另行单独通知用户。修改后的协议会在示例官方网站上公布。用户可随时通过示例直播网站浏览最新服务协议条款。当发生有关争议时，以最新的协议文本为准。如果不同意示例直播对本协议相关条款所做的修改，用户有权停止使用网络服务。如果用户继续使用网络服务，则视为用户接受示例直播对本协议相关条款所做的修改。\n" +
            "8.3 示例直播在法律允许最大范围对本协议拥有解释权与修改权。\n";
    /**
     * Works like getCreateRule but calls the GET_LIVE_RULE endpoint. Its title and content are
     * expected under the "result" key instead of "data".
     */
    public void getLiveRule() {
        HttpManager.getInstance(this, AppConfig.baseUrl + AppConfig.adminPath, null).sendRequest(this, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // As with the create rules, an empty response leaves the views as laid out.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(result);
                        // The payload is read only when "code" equals 1. Any other value, or a
                        // missing "code" (which throws and is caught), leaves the page unchanged.
                        if (jsonObject1.getInt("code") == 1) {
                            // This endpoint nests its payload under "result". A response using
                            // "data" would throw here and be swallowed by the catch.
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("result");
                            String t = jsonObject2.getString("title");
                            String con = jsonObject2.getString("content");
                            header_title.setText(t);
                            // The content is rendered as HTML in the same way as the create rules.
                            tv_create.setText(Html.fromHtml(con));
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Failures are ignored, with no retry and no error shown.
            @Override
            public void onFailure(String message) {

            }

            // An expired session is not handled, so the page keeps its default text.
            @Override
            public void onCookieInvalid(String message) {

            }
        }, String.class, ServerConstant.GET_LIVE_RULE, new HashMap<String, String>());
    }
}
