package shared.lib.common.core.base.config;

/** Which subscription the launch VIP screen sells: monthly when set, else weekly. */
public class SubscriptionConfig {

    public static boolean isMonthly = false;
}
