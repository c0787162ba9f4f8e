/*
 * EventListener that passes each received EventData straight to
 * WindowInsetsHandler.initAdsAfterConsent and keeps no state of its own.
 */
package app.launcher;

import app.launcher2.WindowInsetsHandler;
import app.state.EventData;
import app.state.EventListener;

public final class TouchEventForwarder implements EventListener {
    public final WindowInsetsHandler handler;

    public TouchEventForwarder(WindowInsetsHandler windowInsetsHandler) {
        this.handler = windowInsetsHandler;
    }

    @Override // app.state.EventListener
    public final void onEvent(EventData eventData) {
        this.handler.initAdsAfterConsent(eventData);
    }
}
