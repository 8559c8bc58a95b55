/*
 * A bare View that adds no behaviour and is built only with attributes.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class EmptyToolbar(context: Context, attrs: AttributeSet)
    : View(context, attrs)
