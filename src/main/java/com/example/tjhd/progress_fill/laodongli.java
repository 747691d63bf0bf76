package com.example.tjhd.progress_fill;

/** One kind of worker and how many of them, as typed into the workers list. */
public class laodongli {
    private String name;
    /**
     * number is public and also settable through setNumber; name is fixed once the object is
     * built.
     */
    public String number;

    public laodongli(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    /**
     * Replaces only the count, kept as the typed text; name stays as constructed.
     */
    public void setNumber(String number) {
        this.number = number;
    }
}
