/*
 * Three constant int ids for XML resources, copied into callers when they are compiled; the values
 * rise with the names.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser.libcommon;

public final class R$xml {
    public static final int gma_ad_services_config = 2131689472;
    public static final int image_share_filepaths = 2131689473;
    public static final int remote_config_defaults = 2131689475;

    private R$xml() {
    }
}
