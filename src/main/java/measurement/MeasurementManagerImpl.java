/*
 * Answers measurement requests by building a coroutine that carries this manager and the request's
 * arguments. It starts the coroutine at once in a fresh scope on the default dispatcher and hands
 * the caller the AsyncResult that toFuture makes from it. registerSource, getMeasurementApiStatus
 * and registerTrigger follow this path.
 */
package measurement;

import android.net.Uri;
import android.view.InputEvent;

import async.CoroutineHelpers;

import futures.AsyncResult;

import measurementapi.DeletionRequest;
import measurementapi.MeasurementService;
import measurementapi.WebSourceRequest;
import measurementapi.WebTriggerRequest;

import permissions.PermissionChecker;

import support.DispatcherHolder;
import support.ItemViewFactory;

public final class MeasurementManagerImpl extends MeasurementManager {
    public final PermissionChecker service;

    public MeasurementManagerImpl(MeasurementService measurementService) {
        // Holds the MeasurementService passed in by MeasurementManager.create.
        this.service = measurementService;
    }

    @Override
    public AsyncResult registerSource(Uri attributionSource, InputEvent inputEvent) {
        // Each call makes a new scope, so calls never share one; the coroutine receives the source
        // and input event as given.
        return ItemViewFactory.toFuture(CoroutineHelpers.startAsync(CoroutineHelpers.newScope(DispatcherHolder.defaultDispatcher), new RegisterSourceCoroutine(this, attributionSource, inputEvent, null)));
    }

    public AsyncResult deleteRegistrations(DeletionRequest deletionRequest) {
        // Always fails with a NullPointerException.
        throw null;
    }

    public AsyncResult getMeasurementApiStatus() {
        return ItemViewFactory.toFuture(CoroutineHelpers.startAsync(CoroutineHelpers.newScope(DispatcherHolder.defaultDispatcher), new GetMeasurementStatusCoroutine(this, null)));
    }

    public AsyncResult registerTrigger(Uri trigger) {
        return ItemViewFactory.toFuture(CoroutineHelpers.startAsync(CoroutineHelpers.newScope(DispatcherHolder.defaultDispatcher), new RegisterTriggerCoroutine(this, trigger, null)));
    }

    public AsyncResult registerWebSource(WebSourceRequest webSourceRequest) {
        // Always fails with a NullPointerException.
        throw null;
    }

    public AsyncResult registerWebTrigger(WebTriggerRequest webTriggerRequest) {
        // Always fails with a NullPointerException.
        throw null;
    }
}
