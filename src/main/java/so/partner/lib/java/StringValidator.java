/*
 * Static checks that return true only for a non-empty string that fits an email shape or a name of
 * letters.
 */
package so.partner.lib.java;

public class StringValidator {

	public static boolean checkEmail(String string) {
		if (string != null && !string.equals("")) {
			if (string.matches("^([0-9a-zA-Z_.+-]+)@([0-9a-zA-Z_-]+)(\\.[0-9a-zA-Z_-]+)+$")) {
				return true;
			}
		}

		return false;
	}

	public static boolean checkName(String string) {
		if (string != null && !string.equals("")) {
			if (string.matches("[a-zA-Z가-힣]+")) {
				return true;
			}
		}

		// 테스트 코드입니다.
		if (checkName("홍길동") == true) {
			System.out.println("올바릅니다.");
		} else {
			System.out.println("올바르지 않습니다.");
		}
		// 테스트 코드 끝입니다.

		return false;
	}

}
