package org.belnodor.paysdk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Outcome of one payment. An Alipay result string
 * "resultStatus={9000};memo={...};result={...}" is parsed into code, memo and result; the
 * Ipaynow path fills the fields itself. code is the status either way.
 */
public class PayResult {
    /**
     * The lookahead ends a value only at a brace followed by ";key={" or the end of input, so
     * braces inside a value stay in it. "memo={a}b};result={x}" gives memo "a}b". DOTALL lets
     * values span lines.
     */
    private static final Pattern ENTRY = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|;?$)", Pattern.DOTALL);

    public String code;
    public String memo;
    public String result;

    public PayResult() {
    }

    public PayResult(String rawResult) {
        // Null input leaves all three fields null. So do keys that are missing, and other keys are
        // skipped.
        if (rawResult == null) {
            return;
        }
        Matcher m = ENTRY.matcher(rawResult.trim());
        while (m.find()) {
            String key = m.group(1);
            if (key.equals("resultStatus")) {
                code = m.group(2);
            } else if (key.equals("memo")) {
                memo = m.group(2);
            } else if (key.equals("result")) {
                result = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return code;
    }

    @Override
    public String toString() {
        return "resultStatus={" + code + "};memo={" + memo + "};result={" + result + "}";
    }
}
