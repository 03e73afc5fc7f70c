/*
 * Holds one question and its answer as two strings, set together by the constructor and changeable
 * afterward through setters.
 */
package com.syratia.syratia.model;

public class Faq {
    private String qtn;
    private String ans;

    public Faq(String qtn, String ans) {
        this.qtn = qtn;
        this.ans = ans;
    }

    public String getQtn() {
        return qtn;
    }

    public void setQtn(String qtn) {
        this.qtn = qtn;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }
}
