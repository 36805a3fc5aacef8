/* Stand-in for the platform's licence holder: there is no licence here, only an unlicensed placeholder. */
package com.fr.regist;

public class FRCoreContext {

    private static final License NONE = new License() {
        @Override
        public long signature() {
            return 0L;
        }
    };

    public static License getLicense() {
        return NONE;
    }
}
