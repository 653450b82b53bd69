package so.partner.lib.android.network.volley.toolbox;

/**
 * 최초 서버와 통신을 통해 세션이 생성되어 서버측으로 부터 전달된 키 값<br>
 * Set-Cookie의 SESSION값을 설정하는 리스너 입니다.
 */
public interface OnSetSessionCookieListener {
    void onSetSessionCookie(String sessionCookieValue);
}
