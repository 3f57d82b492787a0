/*
 * Click listener that adds no behavior of its own and keeps every ClickListener default as it is.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import vn.com.jalrolix.vds.ekycservice.ui.widget.dialog.ClickListener

class NoOpClickListener : ClickListener()
