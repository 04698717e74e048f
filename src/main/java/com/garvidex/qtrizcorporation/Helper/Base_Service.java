/*
 * Holds a name and a numeric id for one entry; the name is reached through getText and setText,
 * and the empty constructor leaves them null and 0.
 */
package com.garvidex.qtrizcorporation.Helper;

public class Base_Service {

    private String name;
    private int id;

    public Base_Service() {
    }

    public Base_Service(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getText() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setText(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }
}
