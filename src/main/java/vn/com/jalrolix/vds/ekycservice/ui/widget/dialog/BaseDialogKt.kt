package vn.com.jalrolix.vds.ekycservice.ui.widget.dialog
