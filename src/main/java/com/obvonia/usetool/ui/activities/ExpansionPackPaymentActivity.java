package com.obvonia.usetool.ui.activities;

import com.obvonia.usetool.billing.PaymentType;

public class ExpansionPackPaymentActivity extends PackPaymentActivity {

    @Override
    protected PaymentType getPaymentType() {
        return PaymentType.EXPANSION_PACK;
    }
}
