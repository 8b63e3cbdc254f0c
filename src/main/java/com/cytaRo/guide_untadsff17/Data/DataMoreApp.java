/*
 * Holds one listed app's image, name, number_k and package name as strings, fixed at construction
 * and exposed through getters with no parsing or checks.
 */
package com.cytaRo.guide_untadsff17.Data;

public class DataMoreApp {

    private String image;
    private String name;
    private String number_k;
    private String package_name;

    public DataMoreApp(String image, String name, String number_k, String package_name) {
        this.image = image;
        this.name = name;
        this.number_k = number_k;
        this.package_name = package_name;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getNumber_k() {
        return number_k;
    }

    public String getPackage_name() {
        return package_name;
    }
}
