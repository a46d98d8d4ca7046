package ir.torravel.prestashop.CoreClasses;

import java.util.List;

/**
 * A web service reply whose data carries only a message or errors.
 */
public class SimpleResponseCore {
    public static class SimpleResponse {
        public boolean hasError;
        public List<String> errors;
        public SimpleData data;
    }

    public static class SimpleData {
        public boolean hasError;
        public List<String> errors;
        public String message;
    }
}
