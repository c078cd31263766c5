/*
 * Variant of the subscription screen that sells a weekly or monthly plan, chosen by
 * SubscriptionConfig.isMonthly. It replaces the parent's yearly price texts with new-user and
 * three-day free-trial wording.
 */
package face.makeup.beauty.photoeditor.libcommon.vip;

import android.os.Bundle;

import androidx.annotation.Nullable;

import shared.lib.common.core.base.config.SubscriptionConfig;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class PALaunchVipActivity extends PAVipActivity {

    @Override
    protected String getProductId() {
        // The parent's field initializer calls this before this subclass is fully built, and
        // because it reads only a static flag, that early call still yields the right id.
        return SubscriptionConfig.isMonthly ? "braralia_month_sub" : "braralia_week_sub";
    }

    @Override
    protected void refreshPriceTexts() {
        newUserDescribeText.setText(String.format("%s %s%s",
                getResources().getString(R.string.vip_sub_new_user_describe),
                PAVipManager.getVipPrice(this, productId),
                getResources().getString(R.string.vip_sub_new_user_describe2)));

        // The suffix after the price follows the same monthly flag as the product id, so the text
        // matches the plan sold.
        int res = R.string.vip_sub_price_week;
        if (SubscriptionConfig.isMonthly) {
            res = R.string.vip_sub_price_month;
        }
        priceText.setText(String.format("%s %s%s",
                getResources().getString(R.string.vip_sub_price_3_free_try),
                PAVipManager.getVipPrice(this, productId),
                getResources().getString(res)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already run initViews, so newUserFreeText is set when this overrides
        // its text.
        newUserFreeText.setText(R.string.vip_sub_new_user_free);
    }
}
