package com.obtedor.videodownloader.treding2;

/**
 * Holder for a feed's extra block. fatal_item_ids stays null until a value is set, and now
 * defaults to 0.
 */
class Extra {
    private float now;
    private String fatal_item_ids = null;

    /**
     * @return String return fatal_item_ids
     **/
    public String getFatal_item_ids() {
        return this.fatal_item_ids;
    }

    /**
     * @return float return now
     **/
    public float getNow() {
        return this.now;
    }

    /**
     * @param fatal_item_ids the value to set for fatal_item_ids
     **/
    public void setFatal_item_ids(String fatal_item_ids) {
        this.fatal_item_ids = fatal_item_ids;
    }

    /**
     * @param now value to set for now
     **/
    public void setNow(float now) {
        this.now = now;
    }
}
