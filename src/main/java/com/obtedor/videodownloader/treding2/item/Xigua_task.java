package com.obtedor.videodownloader.treding2.item;

/**
 * Gson sets the private field directly, so the setter does not run while parsing. The field
 * defaults to false.
 */
public class Xigua_task {
    private boolean is_xigua_task;

    /**
     * @return boolean return is_xigua_task
     **/
    public boolean getIs_xigua_task() {
        return this.is_xigua_task;
    }

    /**
     * @param is_xigua_task value to set for is_xigua_task
     **/
    public void setIs_xigua_task(boolean is_xigua_task) {
        this.is_xigua_task = is_xigua_task;
    }
}
