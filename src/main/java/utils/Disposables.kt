package utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** `disposables += disposable` adds it to the composite. */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
  add(disposable)
}
