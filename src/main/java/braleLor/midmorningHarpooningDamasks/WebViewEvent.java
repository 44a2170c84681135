/*
 * Names sixteen kinds of web view event, covering page loading and errors, downloads, script
 * evaluation, transitions, window opening and closing, and snapshot capture.
 */
package braleLor.midmorningHarpooningDamasks;

public enum WebViewEvent {
	PageFinished,
	PageStarted,
	PageErrorReceived,
	PageProgressChanged,
	MessageReceived,
	FileDownloadStarted,
	FileDownloadFinished,
	AddJavaScriptFinished,
	EvalJavaScriptFinished,
	AnimateToFinished,
	ShowTransitionFinished,
	HideTransitionFinished,
	SafeBrowsingFinished,
	MultipleWindowOpened,
	MultipleWindowClosed,
	CaptureSnapshotFinished
}
