/*
 * Read-only record of one vehicle: image, name, description, max speed, health, map and seats, all
 * kept as strings exactly as given, so numeric values are never parsed or range-checked here.
 */
package com.cytaRo.guide_untadsff17.Data;

public class DataVehicles {
    private String vehiclesImage;
    private String vehiclesName;
    private String description;
    private String maxSpeed;
    private String health;
    private String map;
    private String seats;


    public DataVehicles(String vehiclesImage, String vehiclesName, String description, String maxSpeed, String health, String map, String seats) {
        this.vehiclesImage = vehiclesImage;
        this.vehiclesName = vehiclesName;
        this.description = description;
        this.maxSpeed = maxSpeed;
        this.health = health;
        this.map = map;
        this.seats = seats;
    }

    /**
     * This getter is spelled getvehiclesImage with a lowercase v, unlike the other getters, so
     * callers must use that exact name.
     */
    public String getvehiclesImage(){
        return vehiclesImage;
    }
    public String getVehiclesName() {
        return vehiclesName;
    }

    public String getDescription() {
        return description;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public String getHealth() {
        return health;
    }

    public String getMap() {
        return map;
    }

    public String getSeats() {
        return seats;
    }
}
