/*
 * Holds four values for one profile category entry. They are set together by the only constructor
 * and can be changed later through the setters.
 */
package org.torveren.cityportal.omg.Models;

public class ProfileFragmentItem {
    private int profileCatIcon;
    private String profileCatName;
    private String profileCatDescription;
    private String profileCatNepName;

    public String getProfileCatNepName() {
        return profileCatNepName;
    }
    public void setProfileCatNepName(String profileCatNepName) {
        this.profileCatNepName = profileCatNepName;
    }

    public int getProfileCatIcon() {
        return profileCatIcon;
    }
    public void setProfileCatIcon(int profileCatIcon) {
        this.profileCatIcon = profileCatIcon;
    }
    public String getProfileCatName() {
        return profileCatName;
    }
    public void setProfileCatName(String profileCatName) {
        this.profileCatName = profileCatName;
    }
    public String getProfileCatDescription() {
        return profileCatDescription;
    }
    public void setProfileCatDescription(String profileCatDescription) {
        this.profileCatDescription = profileCatDescription;
    }
    /**
     * Declaring this constructor removes Java's default no-argument one, so every instance needs
     * all four values up front. The last three are all Strings, so passing them in the wrong order
     * still compiles. Their order also differs from ServiceCategoryItem's (icon, title, nepTitle,
     * desc).
     */
    public ProfileFragmentItem(int profileCatIcon, String profileCatName, String profileCatDescription, String profileCatNepName){
        this.profileCatIcon = profileCatIcon;
        this.profileCatName = profileCatName;
        this.profileCatDescription = profileCatDescription;
        this.profileCatNepName = profileCatNepName;
    }
}
