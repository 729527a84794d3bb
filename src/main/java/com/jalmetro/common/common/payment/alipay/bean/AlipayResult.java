/*
 * Holds the memo, status and parsed detail that AlipayPayer copies from the SDK's result map. Only
 * the status has a getter, so it is the one value receivers such as onPayResult can read.
 */
package com.jalmetro.common.common.payment.alipay.bean;

public class AlipayResult {

    private String memo;
    private String resultStatus;
    private AlipayResultDetail resultDetail;

    public static class AlipayResultDetail {

    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setResultDetail(AlipayResultDetail resultDetail) {
        this.resultDetail = resultDetail;
    }
}
