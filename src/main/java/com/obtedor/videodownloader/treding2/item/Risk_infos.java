package com.obtedor.videodownloader.treding2.item;

/**
 * Gson writes the private fields directly and never calls these setters while parsing. Logic added
 * to a setter would not run on parsed data.
 */
public class Risk_infos {
    private String content;
    private boolean risk_sink;
    /**
     * type is a float, so an integer code from JSON is held as a whole-number float.
     */
    private float type;
    private boolean vote;
    private boolean warn;

    /**
     * @return String return content
     **/
    public String getContent() {
        return this.content;
    }

    /**
     * @return boolean return risk_sink
     **/
    public boolean getRisk_sink() {
        return this.risk_sink;
    }

    /**
     * @return float return type
     **/
    public float getType() {
        return this.type;
    }

    /**
     * @return boolean return vote
     **/
    public boolean getVote() {
        return this.vote;
    }

    /**
     * @return boolean return warn
     **/
    public boolean getWarn() {
        return this.warn;
    }

    /**
     * @param content the value to set for content
     **/
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @param risk_sink the value to set for risk_sink
     **/
    public void setRisk_sink(boolean risk_sink) {
        this.risk_sink = risk_sink;
    }

    /**
     * @param type value to set for type
     **/
    public void setType(float type) {
        this.type = type;
    }

    /**
     * @param vote value to set for vote
     **/
    public void setVote(boolean vote) {
        this.vote = vote;
    }

    /**
     * @param warn value to set for warn
     **/
    public void setWarn(boolean warn) {
        this.warn = warn;
    }
}
