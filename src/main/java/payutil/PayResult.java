package payutil;

/**
 * 支付宝同步返回的结果串，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus = "";
	private String memo = "";
	private String result = "";

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = valueOf(rawResult, "resultStatus");
		memo = valueOf(rawResult, "memo");
		result = valueOf(rawResult, "result");
	}

	/**
	 * The text between "key={" and the "}" that closes it: the one before the next ";" field
	 * separator, or the last "}" when key is the final field. A missing key gives "".
	 */
	private static String valueOf(String raw, String key) {
		String open = key + "={";
		int at = raw.startsWith(open) ? 0 : raw.indexOf(";" + open);
		if (at < 0) {
			return "";
		}
		int start = raw.indexOf(open, at) + open.length();
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf('}');
		}
		return end < start ? "" : raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
