/*
 * Mutable holder of a card number and an int value; until a setter runs, card_no reads as null and
 * pay_for_it as 0.
 */
package com.jalnotra.rebate.bean.main.gift;

public class GiftCard {
    private String card_no;
    private int pay_for_it;

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public int getPay_for_it() {
        return pay_for_it;
    }

    public void setPay_for_it(int pay_for_it) {
        this.pay_for_it = pay_for_it;
    }
}
