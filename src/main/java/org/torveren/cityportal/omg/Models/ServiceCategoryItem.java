/*
 * Holds one service category's int icon and three strings, and the class can be written out with
 * Java serialization.
 */
package org.torveren.cityportal.omg.Models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or renaming members can stop earlier serialized copies from being read back.
 */
public class ServiceCategoryItem implements Serializable {
    /**
     * These fields are public, so any caller can bypass the setters.
     */
    public String catTitle;
    public String nepTitle;
    public int catIcon;
    public String catDesc;

    public String getNepTitle() {
        return nepTitle;
    }

    public void setNepTitle(String nepTitle) {
        this.nepTitle = nepTitle;
    }

    public int getCatIcon() {
        return catIcon;
    }

    public void setCatIcon(int catIcon) {
        this.catIcon = catIcon;
    }

    public String getCatTitle() {
        return catTitle;
    }

    public String getCatDesc() {
        return catDesc;
    }


    public void setCatDesc(String catDesc) {
        this.catDesc = catDesc;
    }

    public void setCatTitle(String catTitle) {
        this.catTitle = catTitle;
    }

    public ServiceCategoryItem(int catIcon, String catTitle, String nepTitle, String catDesc)
    {
        this.catIcon = catIcon;
        this.catTitle = catTitle;
        this.nepTitle = nepTitle;
        this.catDesc = catDesc;

    }



}
