package app.webviewer

/**
 * A dialog controller that closes with a result for whoever opened it (the account screens), via
 * finishWithResult.
 */
abstract class ResultControllerFragment : BaseDialogFragment()
