/*
 * Keeps one ToolsData in memory and keeps it in step with a service through callbacks. load makes
 * its service call on the caller's thread, while update hands the service call to the executor. On
 * success, each method stores the data, logs a localized message and posts a success event on the
 * shared EventBus. On failure, each logs and posts a failure event and leaves the held data as it
 * was. Callers learn the outcome only from these events, so listeners must be registered on the
 * bus before load or update is called.
 */
package com.fenmeria.sync.business.tools;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.common.BusinessLog;
import com.fenmeria.sync.business.common.entities.ToolsData;
import com.fenmeria.sync.business.tools.events.GetToolsFailureEvent;
import com.fenmeria.sync.business.tools.events.GetToolsSuccessEvent;
import com.fenmeria.sync.business.tools.events.UpdateToolsFailureEvent;
import com.fenmeria.sync.business.tools.events.UpdateToolsSuccessEvent;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.tools.ToolsServiceInterface;

import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;

public final class ToolsManager implements ToolsInterface {

	private static final String LOG_TAG = ToolsManager.class.getSimpleName();

	private final ToolsServiceInterface service;

	private final ExecutorService executor;

	private final EventBus eventBus;

	private final ResourceBundle resourceBundle;

	/**
	 * Holds the last record that was loaded, stored by a successful update, or passed to setData.
	 * It is null until one of these happens.
	 */
	private ToolsData ToolsData;

	public ToolsManager(final ToolsServiceInterface service, final EventBus eventBus, final ExecutorService executor,
			final ResourceBundle resourceBundle) {
		this.service = service;
		this.executor = executor;
		this.eventBus = eventBus;
		this.resourceBundle = resourceBundle;
	}

	@Override
	public void load() {
		this.service.select(new ServiceCallback<ToolsData, Integer>() {

			@Override
			public void onSuccess(final ToolsData data) {
				ToolsManager.this.setData(data);
				String message = ToolsManager.this.resourceBundle.getString("preferences.load.success");
				BusinessLog.logDebug(LOG_TAG, message);
				ToolsManager.this.eventBus.post(new GetToolsSuccessEvent(message));
			}

			@Override
			public void onFailure(final Integer data) {
				String message = ToolsManager.this.resourceBundle.getString("preferences.load.failure");
				BusinessLog.logError(LOG_TAG, message);
				ToolsManager.this.eventBus.post(new GetToolsFailureEvent(message));
			}
		});
	}

	@Override
	public void update(final ToolsData ToolsData) {
		// The service call runs on the executor, so update returns before the data is stored or
		// any event is posted.
		this.executor.execute(() -> {
			this.service.update(ToolsData, new ServiceCallback<Integer, Integer>() {

				@Override
				public void onSuccess(final Integer data) {
					// Stores the record passed to update, because this callback receives only an
					// Integer from the service.
					ToolsManager.this.setData(ToolsData);
					String message = ToolsManager.this.resourceBundle.getString("preferences.update.success");
					BusinessLog.logDebug(LOG_TAG, message);
					ToolsManager.this.eventBus.post(new UpdateToolsSuccessEvent(message));
				}

				@Override
				public void onFailure(final Integer data) {
					String message = ToolsManager.this.resourceBundle.getString("preferences.update.failure");
					BusinessLog.logError(LOG_TAG, message);
					ToolsManager.this.eventBus.post(new UpdateToolsFailureEvent(message));
				}
			});
		});
	}

	@Override
	public ToolsData getData() {
		return this.ToolsData;
	}

	@Override
	public void setData(final ToolsData ToolsData) {
		this.ToolsData = ToolsData;
	}
}
