/*
 * Carries one WalletModel in its public, mutable wallet field.
 */
package app.event;

import com.belvinex.shejiao.model.WalletModel;

public class WalletUpdateEvent {
    public WalletModel wallet;

    public WalletUpdateEvent(WalletModel wallet) {
        this.wallet = wallet;
    }
}
