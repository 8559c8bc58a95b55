/*
 * Two shared RxJava consumers are chosen by kind. Kind 0 logs the Throwable it receives. Any other
 * kind casts its value to Service and reads Main.state without acting on either.
 */
package com.evsanor.pressreader.android.newspaperview;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import io.reactivex.rxjava3.functions.Consumer;
import logging.Logger;

public final class ErrorOrServiceConsumer implements Consumer {
    /**
     * errorConsumer takes the logging branch, and serviceConsumer takes the default branch.
     */
    public static final ErrorOrServiceConsumer errorConsumer = new ErrorOrServiceConsumer(0);
    public static final ErrorOrServiceConsumer serviceConsumer = new ErrorOrServiceConsumer(1);

    public final int kind;

    public ErrorOrServiceConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                // A value that is not a Throwable makes this cast throw ClassCastException.
                Logger.log((Throwable) o);
                return;
            default: {
                Service service = (Service) o;
                int state = Main.state;
                return;
            }
        }
    }
}
