/*
 * Shared configuration with a mutable language setting that defaults to "Java"; getInstance always
 * returns the single DEFAULT object.
 */
package app.config;

public class AppConfig {

    public String language = "Java";
    public final static AppConfig DEFAULT = new AppConfig();

    public static AppConfig getInstance() {
        return DEFAULT;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
