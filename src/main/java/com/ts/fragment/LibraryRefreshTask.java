package com.ts.fragment;

// Hands the loading of the library sections over to the UI thread
public final class LibraryRefreshTask implements Runnable {
	public final FragmentLibrary library;
	public LibraryRefreshTask(FragmentLibrary library) {
		this.library = library;
	}
	@Override
	public void run() {
		library.requireActivity().runOnUiThread(new LibraryDataLoader(this));
	}
}
