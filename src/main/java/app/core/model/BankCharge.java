/*
 * Holds two public mutable Strings set in the constructor; ReportItem.remarks carries lists of
 * them.
 */
package app.core.model;

/**
 * A named choice offered in the approve dialog's spinners: the label shown and the id sent.
 */
public class BankCharge {
    public String name, id;

    public BankCharge(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
