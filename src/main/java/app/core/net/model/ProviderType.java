/*
 * Eleven constants with no fields or methods, so any per-service behaviour lives where they are
 * compared.
 */
package app.core.net.model;

/**
 * The service a provider list and its payment screens are for; sent between screens as the
 * "provider_type" extra.
 */
public enum ProviderType {
    MOBILE_PREPAID, DTH, DATA_CARD, POSTPAID, BROADBAND, LANDLINE, WATER, GAS, ELECTRICITY, INSURANCE, ANTIVIRUS
}
