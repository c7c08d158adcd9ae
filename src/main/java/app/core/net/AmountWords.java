/*
 * Splits the amount into whole rupees and paise, and writes each part by recursive division into
 * crore, lakh, thousand and hundred groups.
 */
package app.core.net;

/**
 * Writes an amount in Indian English words (crore, lakh, thousand), e.g. 1250 gives "One Thousand
 * Two Hundred Fifty" and 150.5 gives "One Hundred Fifty Rupees and Fifty" (paise).
 */
public final class AmountWords {
    private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
            "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
            "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
            "Seventy", "Eighty", "Ninety"};

    public static String toWords(double amount) {
        // Rounded to whole paise, so 2.5 becomes 250 paise, which is 2 rupees and 50 paise.
        long paise = Math.round(amount * 100);
        // words returns "" for 0, so a zero rupee part is spelled out here; 0.5 gives "Zero Rupees
        // and Fifty".
        String rupees = paise / 100 == 0 ? "Zero" : words(paise / 100).trim();
        // Whole amounts end with no "Rupees" word; only a paise part adds "Rupees and".
        return paise % 100 == 0 ? rupees : rupees + " Rupees and " + words(paise % 100).trim();
    }

    /**
     * Each piece starts with a space, and the callers trim only the outer one. For example,
     * 12345678 gives " One Crore Twenty Three Lakh Forty Five Thousand Six Hundred Seventy Eight".
     */
    private static String words(long n) {
        if (n >= 10000000) {
            return words(n / 10000000) + " Crore" + words(n % 10000000);
        } else if (n >= 100000) {
            return words(n / 100000) + " Lakh" + words(n % 100000);
        } else if (n >= 1000) {
            return words(n / 1000) + " Thousand" + words(n % 1000);
        } else if (n >= 100) {
            return words(n / 100) + " Hundred" + words(n % 100);
        } else if (n >= 20) {
            // 20 to 99 take a tens word plus the ones word, for example 47 gives " Forty Seven".
            return " " + TENS[(int) (n / 10)] + words(n % 10);
        }
        // Values below 20, teens included, come straight from ONES.
        return n == 0 ? "" : " " + ONES[(int) n];
    }
}
