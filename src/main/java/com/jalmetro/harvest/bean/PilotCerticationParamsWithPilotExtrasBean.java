/*
 * Bundles the shared mandatory certification parameters with two extras for an individual pilot,
 * plane and workCar, held as ints. The only constructor takes all three values, and the mandatory
 * bean is kept by reference rather than copied.
 */
package com.jalmetro.harvest.bean;

public class PilotCerticationParamsWithPilotExtrasBean {
    private PilotCerticationMandatoryParamsBean pilotCerticationMandatoryParams;
    /**
     * No range check: the constructor and setters accept any int, including negatives.
     */
    private int plane;
    private int workCar;

    public PilotCerticationParamsWithPilotExtrasBean(PilotCerticationMandatoryParamsBean pilotCerticationMandatoryParams, int plane, int workCar) {
        this.pilotCerticationMandatoryParams = pilotCerticationMandatoryParams;
        this.plane = plane;
        this.workCar = workCar;
    }

    public PilotCerticationMandatoryParamsBean getPilotCerticationMandatoryParams() {
        return pilotCerticationMandatoryParams;
    }

    public void setPilotCerticationMandatoryParams(PilotCerticationMandatoryParamsBean pilotCerticationMandatoryParams) {
        this.pilotCerticationMandatoryParams = pilotCerticationMandatoryParams;
    }

    public int getPlane() {
        return plane;
    }

    public void setPlane(int plane) {
        this.plane = plane;
    }

    public int getWorkCar() {
        return workCar;
    }

    public void setWorkCar(int workCar) {
        this.workCar = workCar;
    }
}
