/*
 * Pairs a step name with its index; both are public and set by the constructor.
 */
package com.dranetor.RodDNA.installer;

public class Step {
    public String name;
    public int index;
    public Step(String name, int index) {this.name=name; this.index=index;}
}
