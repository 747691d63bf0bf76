/*
 * Holds one score row for BidWinningResultAdapter: a title plus two score strings, which
 * BidWinningAnnouncementAdapter fills from the entries named "中标单位" (middle_score) and "我的单位"
 * (my_score).
 */
package com.example.tjhd.fragment.bid;

public class WinningResult {
    String title;
    String middle_score;
    String my_score;

    public WinningResult(String title, String middle_score, String my_score) {
        this.title = title;
        this.middle_score = middle_score;
        this.my_score = my_score;
    }

    public String getTitle() {
        return title;
    }

    public String getMiddle_score() {
        return middle_score;
    }

    public String getMy_score() {
        return my_score;
    }

    public void setMiddle_score(String middle_score) {
        this.middle_score = middle_score;
    }

    public void setMy_score(String my_score) {
        this.my_score = my_score;
    }
}
