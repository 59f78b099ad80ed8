/*
 * Holds one shared ReasonDialogCallback whose fixed text says that storage and camera permissions
 * are needed.
 */
package common

import callbacks.ReasonDialogCallback

object FirstToolExplainCallback : ReasonDialogCallback("跟图绘画需要存储和相机权限")
