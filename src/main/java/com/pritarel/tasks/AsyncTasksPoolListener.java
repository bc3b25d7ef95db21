package com.pritarel.tasks;

/**
 * Told by AsyncDataLoader when its pool of tasks starts working and when it is empty again.
 */
public interface AsyncTasksPoolListener {
	void onLoadingStarted();

	void onAllTaskFinished();
}
