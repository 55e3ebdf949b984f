package com.calberia.juxian.bean;

import java.io.Serializable;

/**
 * 机位: one camera seat of a live activity, with its push address.
 */
public class SeatBean implements Serializable {

    private int seat_id;
    private String seat_url;

    public int getSeat_id() {
        return seat_id;
    }

    public void setSeat_id(int seat_id) {
        this.seat_id = seat_id;
    }

    public String getSeat_url() {
        return seat_url;
    }

    public void setSeat_url(String seat_url) {
        this.seat_url = seat_url;
    }
}
