/*
 * Runs one of several queued actions, chosen by the integer given at construction, and casts the
 * stored object to the type that action needs. Cases 0 to 3 each make a single call on their
 * object, and cases 0 and 1 guard that call with a state check or a null check. Any other value
 * runs a full semantics-change pass for an AndroidAccessibilityDelegate. That pass lays out the
 * view, compares each current semantics node's unmerged configuration with the snapshot kept from
 * the previous pass, and sends accessibility events for what differs. It then reports panes that
 * disappeared or appeared and stores the current nodes and root as the baseline for the next pass.
 */
package androidx.camera.core.impl

import android.view.accessibility.AccessibilityEvent
import camera2.CameraImpl
import collection.CompactSet
import com.lansano.otpublishers.headless.UI.TVUI.fragments.z_2
import com.vungle.ads.BannerAd
import com.vungle.ads.`BannerAd$a`
import lists.ListUtils
import platform.AndroidAccessibilityDelegate
import platform.PendingAccessibilityChange
import platform.PendingChangeUtilsKt
import platform.SemanticsSnapshotObserverTask
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import semantics.SemanticsConfigurationKt
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.state.ToggleableState
import strings.Joiner
import text.AnnotatedText
import work.DeferredTask

/**
 * Both fields are read only inside run: a_5 picks the branch, and b must be an instance of the
 * type that branch casts to, or run throws ClassCastException.
 */
class h0_2(@JvmField val b: Any?, @JvmField val a_5: Int) : Runnable {

    override fun run() {
        // Every value other than 0 to 3, including negative ones, takes the accessibility branch.
        when (a_5) {
            0 -> {
                val callback = b as CameraImpl.CameraStateCallback

                // getCameraXState is called only while the controller reports OPENED; in any other
                // state this case does nothing.
                if (callback.controller.cameraX2State == CameraImpl.CameraState.OPENED) {
                    callback.controller.getCameraXState()
                }
            }

            1 -> {
                val holder = b as z_2

                val adapter = holder.x
                // The adapter is notified and E is set to 2 only when x is non-null; with a null
                // adapter E keeps its old value.
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                    holder.E = 2
                }
            }

            2 -> {
                // This case makes one call with the banner and nothing else.
                `BannerAd$a`.a(b as BannerAd)
            }

            3 -> {
                DeferredTask.runTask(b as DeferredTask)
            }

            else -> {
                val handler = b as AndroidAccessibilityDelegate
                // noContentChange is 0 and is passed wherever a content-change type, or a
                // selection index of zero, is needed.
                val noContentChange = 0

                // Layout is forced first so the semantics tree read below reflects the latest
                // measurements.
                handler.view.measureAndLayout(true)

                // The tree check and the content-capture update each run only when their own
                // feature is active. Both compare the live root with previousRoot, which is
                // replaced only at the end of this pass.
                if (handler.isAccessibilityEnabled()) {
                    handler.checkForSemanticsChanges(handler.view.semanticsOwner.rootSemanticsNode(), handler.previousRoot)
                }

                if (handler.contentCaptureSession != null) {
                    handler.updateContentCapture(handler.view.semanticsOwner.rootSemanticsNode(), handler.previousRoot)
                }

                val currentSemanticsNodes = handler.currentSemanticsNodes()

                val pendingChanges = handler.pendingChanges
                // The pending list is copied and then cleared. Entries from the last pass can then
                // be looked up in the copy, while only the scroll changes re-added below remain in
                // the list for the next pass.
                val changedSemanticsPropsCopy = ArrayList(pendingChanges)
                pendingChanges.clear()

                // previousSemanticsNodes holds the snapshot from the last pass; the loop only
                // reads it, and it is rebuilt after pane handling.
                val oldNodes = handler.previousSemanticsNodes

                for (id in currentSemanticsNodes.keys) {
                    val oldNode = oldNodes[id]

                    val newNode = currentSemanticsNodes[id]

                    // The id comes from the same map's key set, so this exception is thrown only
                    // when that key maps to null.
                    val semanticsNode = newNode?.node
                        ?: throw IllegalStateException("no value for specified key")
                    val nodeId = semanticsNode.id
                    val newConfig = semanticsNode.unmergedConfig

                    // A node with no earlier snapshot only gets a text update for its Text
                    // property; none of the change events below are sent for it.
                    if (oldNode == null) {
                        for (entry in newConfig) {
                            if (entry.key == SemanticsProperties.Text) {
                                val texts = SemanticsConfigurationKt.getOrNull(newConfig, SemanticsProperties.Text)
                                handler.sendTextUpdate(
                                    nodeId,
                                    (if (texts != null) ListUtils.firstOrNull(texts) as AnnotatedText? else null).toString()
                                )
                            }
                        }
                        continue
                    }

                    // Only the fallback branches near the end set changed, and it decides whether
                    // one generic content-changed event is sent for this node.
                    var changed = false
                    val oldConfig = oldNode.config

                    for (entry in newConfig) {
                        val key = entry.key

                        // Scroll range properties get a pending change, reused from the previous pass when present
                        val isNewChange: Boolean
                        if (key != SemanticsProperties.HorizontalScrollAxisRange && key != SemanticsProperties.VerticalScrollAxisRange) {
                            isNewChange = false
                        } else {
                            // When the copy already holds a change for this id, that same entry is
                            // added back, so a node keeps one pending change across passes instead
                            // of getting a new one each time.
                            var propertyChange = PendingChangeUtilsKt.findById(id, changedSemanticsPropsCopy)
                            if (propertyChange != null) {
                                isNewChange = false
                            } else {
                                // A new change is built with the live list, and isNewChange forces
                                // the comparison block below even when the range value itself is
                                // unchanged.
                                propertyChange = PendingAccessibilityChange(id, pendingChanges)
                                isNewChange = true
                            }
                            pendingChanges.add(propertyChange)
                        }

                        // If state of a property is changed / any newly added property
                        if (isNewChange || entry.value != SemanticsConfigurationKt.getOrNull(oldConfig, key as SemanticsPropertyKey<Any?>)) {
                            // Only the first AnnotatedText of each list is compared. For example,
                            // old [a, b] and new [a, c] send no update, while old null and new [x]
                            // send x.
                            if (key == SemanticsProperties.Text) {
                                val oldTexts = SemanticsConfigurationKt.getOrNull(oldConfig, SemanticsProperties.Text)
                                val oldCellText = if (oldTexts != null) ListUtils.firstOrNull(oldTexts) as AnnotatedText? else null
                                val newTexts = SemanticsConfigurationKt.getOrNull(newConfig, SemanticsProperties.Text)
                                val newCellText = if (newTexts != null) ListUtils.firstOrNull(newTexts) as AnnotatedText? else null

                                if (oldCellText != newCellText) {
                                    handler.sendTextUpdate(nodeId, newCellText.toString())
                                }
                            } else if (key == SemanticsProperties.PaneTitle) {
                                val text = entry.value as String
                                // A pane title that is newly added is not reported here; the pane
                                // pass after this loop sends the appeared event for it.
                                if (oldConfig.props.containsKey(SemanticsProperties.PaneTitle)) {
                                    handler.sendPaneChangeEvents(id, AccessibilityEvent.CONTENT_CHANGE_TYPE_PANE_TITLE, text)
                                }
                            } else if (key == SemanticsProperties.StateDescription || key == SemanticsProperties.ToggleState) {
                                // State description, toggle state and progress changes each send a
                                // state-description content change, then a plain content change
                                // with type 0.
                                AndroidAccessibilityDelegate.sendEventForVirtualView(handler, handler.toVirtualId(id), AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, AccessibilityEvent.CONTENT_CHANGE_TYPE_STATE_DESCRIPTION, 8)
                                AndroidAccessibilityDelegate.sendEventForVirtualView(handler, handler.toVirtualId(id), AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, noContentChange, 8)
                            } else if (key == SemanticsProperties.ProgressRange) {
                                AndroidAccessibilityDelegate.sendEventForVirtualView(handler, handler.toVirtualId(id), AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, AccessibilityEvent.CONTENT_CHANGE_TYPE_STATE_DESCRIPTION, 8)
                                AndroidAccessibilityDelegate.sendEventForVirtualView(handler, handler.toVirtualId(id), AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, noContentChange, 8)
                            } else {
                                val layoutNode = semanticsNode.layoutNode
                                // For Selected, the selected-event path is taken only when the
                                // role matches the value checked here; other roles fall back to
                                // the two state events below.
                                if (key == SemanticsProperties.Selected) {
                                    val role = SemanticsConfigurationKt.getOrNull(semanticsNode.config(), SemanticsProperties.Role)
                                    if (role != null && ToggleableState.valueEquals(role.value, 4)) {
                                        // Only a selection to true builds a TYPE_VIEW_SELECTED
                                        // event; deselection sends a plain content change.
                                        if (SemanticsConfigurationKt.getOrNull(semanticsNode.config(), SemanticsProperties.Selected) == true) {
                                            val event: AccessibilityEvent =
                                                handler.createEvent(
                                                    handler.toVirtualId(id),
                                                    AccessibilityEvent.TYPE_VIEW_SELECTED
                                                )

                                            // The event's description and text are read from a
                                            // node built on the new unmerged configuration, with
                                            // each list joined by commas; an absent list leaves
                                            // that event field unset.
                                            val tempNode = SemanticsNode(
                                                semanticsNode.outerNode,
                                                true,
                                                layoutNode,
                                                newConfig
                                            )
                                            val descriptions = SemanticsConfigurationKt.getOrNull(tempNode.config(), SemanticsProperties.ContentDescription)
                                            val oldHeading =
                                                if (descriptions != null) {
                                                    Joiner.join(descriptions, ",", null, 62)
                                                } else {
                                                    null
                                                }
                                            val texts = SemanticsConfigurationKt.getOrNull(tempNode.config(), SemanticsProperties.Text)
                                            val newHeading =
                                                if (texts != null) {
                                                    Joiner.join(texts, ",", null, 62)
                                                } else {
                                                    null
                                                }
                                            if (oldHeading != null) {
                                                event.contentDescription = oldHeading
                                            }

                                            if (newHeading != null) {
                                                event.text.add(newHeading)
                                            }

                                            handler.dispatchEvent(event)
                                        } else {
                                            AndroidAccessibilityDelegate.sendEventForVirtualView(handler, handler.toVirtualId(id), AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, noContentChange, 8)
                                        }
                                    } else {
                                        AndroidAccessibilityDelegate.sendEventForVirtualView(handler, handler.toVirtualId(id), AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, AccessibilityEvent.CONTENT_CHANGE_TYPE_STATE_DESCRIPTION, 8)
                                        AndroidAccessibilityDelegate.sendEventForVirtualView(handler, handler.toVirtualId(id), AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, noContentChange, 8)
                                    }
                                } else if (key == SemanticsProperties.ContentDescription) {
                                    // A content description change is passed on as the full new
                                    // list of strings.
                                    handler.sendContentDescriptionEvent(
                                        handler.toVirtualId(id),
                                        AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                                        AccessibilityEvent.CONTENT_CHANGE_TYPE_CONTENT_DESCRIPTION,
                                        entry.value as List<String>
                                    )
                                } else {
                                    // text stays empty unless the TextSelectionRange branch finds
                                    // editable text.
                                    var text = ""
                                    if (key == SemanticsProperties.EditableText) {
                                        // Text-change events that carry a diff are sent only for
                                        // nodes that expose SetText; other editable text changes
                                        // send a text content change.
                                        if (newConfig.props.containsKey(SemanticsActions.SetText)) {
                                            // Missing editable text counts as empty, so text that
                                            // appears or vanishes is reported as a full insert or
                                            // a full removal.
                                            val oldText: CharSequence = SemanticsConfigurationKt.getOrNull(oldConfig, SemanticsProperties.EditableText) ?: ""

                                            val newText: CharSequence = SemanticsConfigurationKt.getOrNull(newConfig, SemanticsProperties.EditableText) ?: ""

                                            // The trimmed new text, not the changed span alone, is
                                            // what the events below carry as their text.
                                            val calculateDiff = AndroidAccessibilityDelegate.trimText(newText)

                                            val oldTextLength = oldText.length
                                            val newTextLength = newText.length

                                            val minTextLength =
                                                if (oldTextLength > newTextLength) newTextLength else oldTextLength

                                            // Length of the common prefix
                                            var i = 0
                                            while (i < minTextLength && oldText[i] == newText[i]) {
                                                i++
                                            }
                                            // Length of the common suffix that does not overlap the prefix
                                            var j = 0
                                            // Bounding j by minTextLength - i keeps the suffix
                                            // from reusing characters already counted in the
                                            // prefix, so both counts stay zero or more.
                                            while (j < minTextLength - i && oldText[oldTextLength - 1 - j] == newText[newTextLength - 1 - j]) {
                                                j++
                                            }
                                            // Worked example: old cat and new cart give prefix i =
                                            // 2 and suffix j = 1, so removedCount is 3 - 1 - 2 = 0
                                            // and addedCount is 4 - 1 - 2 = 1, which is the
                                            // insertion of r at index 2.
                                            val removedCount = oldTextLength - j - i
                                            val addedCount = newTextLength - j - i

                                            val oldSemanticsNode = oldNode.node
                                            val passwordAdded: Boolean
                                            // A password toggle is detected only when the old
                                            // unmerged config had SetText, by checking whether
                                            // Password is present in the merged config before and
                                            // after.
                                            if (oldSemanticsNode.unmergedConfig.props.containsKey(SemanticsActions.SetText)) {
                                                val oldMergedConfig = oldSemanticsNode.config()
                                                passwordAdded = !oldMergedConfig.props.containsKey(SemanticsProperties.Password) &&
                                                        semanticsNode.config().props.containsKey(SemanticsProperties.Password)
                                            } else {
                                                passwordAdded = false
                                            }
                                            val passwordRemoved: Boolean
                                            if (oldSemanticsNode.unmergedConfig.props.containsKey(SemanticsActions.SetText)) {
                                                val oldMergedConfig = oldSemanticsNode.config()
                                                passwordRemoved = oldMergedConfig.props.containsKey(SemanticsProperties.Password) &&
                                                        !semanticsNode.config().props.containsKey(SemanticsProperties.Password)
                                            } else {
                                                passwordRemoved = false
                                            }

                                            val event: AccessibilityEvent
                                            // Without a password toggle, a text-changed event
                                            // carries the diff. With a toggle, a selection event
                                            // from 0 to 0 with the new length is sent instead, and
                                            // the diff is not reported.
                                            if (!passwordAdded && !passwordRemoved) {
                                                event =
                                                    handler.createEvent(
                                                        handler.toVirtualId(id),
                                                        AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED
                                                    )
                                                event.setFromIndex(i)
                                                event.setRemovedCount(removedCount)
                                                event.setAddedCount(addedCount)
                                                event.setBeforeText(oldText)
                                                event.text.add(calculateDiff)
                                            } else {
                                                event = handler.createTextSelectionEvent(
                                                    handler.toVirtualId(id),
                                                    noContentChange,
                                                    noContentChange,
                                                    newTextLength,
                                                    calculateDiff
                                                )
                                            }
                                            // The class name is set on whichever of the two event
                                            // kinds was built.
                                            event.className = "android.widget.EditText"
                                            handler.dispatchEvent(event)

                                            // After a password toggle, the same event object is
                                            // updated with the current selection and dispatched a
                                            // second time.
                                            if (passwordAdded || passwordRemoved) {
                                                // The selection range packs start in the high and end in the low 32 bits
                                                val selectionRange = newConfig.getValue(SemanticsProperties.TextSelectionRange).packedValue
                                                // For a packed value of 0x0000000300000007, the
                                                // start is 3 and the end is 7.
                                                event.setFromIndex((selectionRange shr 32).toInt())
                                                event.setToIndex((selectionRange and 0xFFFFFFFFL).toInt())
                                                handler.dispatchEvent(event)
                                            }
                                        } else {
                                            AndroidAccessibilityDelegate.sendEventForVirtualView(
                                                handler,
                                                handler.toVirtualId(id),
                                                AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                                                AccessibilityEvent.CONTENT_CHANGE_TYPE_TEXT,
                                                8
                                            )
                                        }
                                    } else if (key == SemanticsProperties.TextSelectionRange) {
                                        // The selection event's length counts the plain text of
                                        // the editable text, or the empty string when there is
                                        // none.
                                        val editableText = SemanticsConfigurationKt.getOrNull(newConfig, SemanticsProperties.EditableText)
                                        if (editableText != null) {
                                            val plainText = editableText.text
                                            if (plainText != null) {
                                                text = plainText
                                            }
                                        }

                                        val selection = newConfig.getValue(SemanticsProperties.TextSelectionRange)
                                        val virtualId = handler.toVirtualId(id)
                                        val packedSelection = selection.packedValue
                                        handler.dispatchEvent(
                                            handler.createTextSelectionEvent(
                                                virtualId,
                                                (packedSelection shr 32).toInt(),
                                                (packedSelection and 0xFFFFFFFFL).toInt(),
                                                text.length,
                                                AndroidAccessibilityDelegate.trimText(text)
                                            )
                                        )
                                        // The selection is reported to the delegate only after the
                                        // selection event has been dispatched.
                                        handler.notifySelectionChanged(nodeId)
                                    } else if (key == SemanticsProperties.HorizontalScrollAxisRange || key == SemanticsProperties.VerticalScrollAxisRange) {
                                        // This branch relies on the pending change added for this
                                        // id earlier in the same entry, so findById on the live
                                        // list finds it and the non-null assertion holds.
                                        handler.notifySubtreeChanged(layoutNode)
                                        val pendingTextTraversedEvent =
                                            PendingChangeUtilsKt.findById(id, pendingChanges)!!
                                        // Both ranges are read from the new config, so a node with
                                        // only one axis stores null for the other.
                                        pendingTextTraversedEvent.horizontalRange = SemanticsConfigurationKt.getOrNull(
                                            newConfig, SemanticsProperties.HorizontalScrollAxisRange
                                        )
                                        pendingTextTraversedEvent.verticalRange =
                                            SemanticsConfigurationKt.getOrNull(newConfig, SemanticsProperties.VerticalScrollAxisRange)
                                        // Reads are observed only while the change is still listed
                                        // in its own allChanges list.
                                        if (pendingTextTraversedEvent.allChanges.contains(pendingTextTraversedEvent)) {
                                            val snapshotObserver = handler.view.snapshotObserver
                                            val cb = SemanticsSnapshotObserverTask(pendingTextTraversedEvent, handler)
                                            snapshotObserver.observeReads(pendingTextTraversedEvent, handler.scrollObserverCallback, cb)
                                        }
                                    } else if (key == SemanticsProperties.Focused) {
                                        // Gaining focus also sends TYPE_VIEW_FOCUSED; both gaining
                                        // and losing focus send the plain content change.
                                        if (entry.value as Boolean) {
                                            handler.dispatchEvent(
                                                handler.createEvent(
                                                    handler.toVirtualId(nodeId),
                                                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                                                )
                                            )
                                        }
                                        AndroidAccessibilityDelegate.sendEventForVirtualView(
                                            handler,
                                            handler.toVirtualId(nodeId),
                                            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                                            noContentChange,
                                            8
                                        )
                                    } else if (key == SemanticsActions.CustomActions) {
                                        val newActionLabels = newConfig.getValue(SemanticsActions.CustomActions)
                                        val oldActionLabels = SemanticsConfigurationKt.getOrNull(oldConfig, SemanticsActions.CustomActions)
                                        // When the old config had custom actions, the label sets
                                        // decide changed and the rest of this entry is skipped.
                                        // For example, old Copy, Share and new Share, Copy compare
                                        // equal, while new Copy alone is a change.
                                        if (oldActionLabels != null) {
                                            val newLabels = LinkedHashSet<String>()
                                            for (k in 0 until newActionLabels.size) {
                                                newLabels.add(newActionLabels[k].label)
                                            }
                                            val oldLabels = LinkedHashSet<String>()
                                            for (k in 0 until oldActionLabels.size) {
                                                oldLabels.add(oldActionLabels[k].label)
                                            }
                                            // Only a different set of labels counts as a change, not a reordering
                                            changed = !(newLabels.containsAll(oldLabels) && oldLabels.containsAll(newLabels))
                                            continue
                                        }
                                        // With no old custom actions, a non-empty new list counts
                                        // as a change and an empty one does not.
                                        if (!newActionLabels.isEmpty()) {
                                            changed = true
                                        }
                                    } else {
                                        // For example, a new action with the same label that gains
                                        // a handler where the old one had none is unequal and sets
                                        // changed.
                                        if (entry.value is AccessibilityAction<*>) {
                                            val newAction = entry.value as AccessibilityAction<*>
                                            val oldAction = SemanticsConfigurationKt.getOrNull(oldConfig, key)

                                            // Actions with the same label and the same presence of a handler count as equal
                                            val actionIsEqual = newAction === oldAction ||
                                                    oldAction is AccessibilityAction<*> &&
                                                    newAction.label == oldAction.label &&
                                                    (newAction.action != null || oldAction.action == null) &&
                                                    (newAction.action == null || oldAction.action != null)
                                            // An equal action sets changed back to false and moves
                                            // on to the next entry.
                                            if (actionIsEqual) {
                                                changed = false
                                                continue
                                            }
                                        }
                                        // Any other differing property, and any action that is not
                                        // equal, marks the node changed.
                                        changed = true
                                    }
                                }
                            }
                        }
                    }

                    // A property missing from the new configuration is a change as well
                    if (!changed) {
                        // Each key of the old config is looked up in the new node's config(), and
                        // a single missing key is enough to send the event.
                        for (oldEntry in oldConfig) {
                            if (!semanticsNode.config().props.containsKey(oldEntry.key)) {
                                changed = true
                                break
                            }
                        }
                    }

                    // At most one generic content change is sent per node in a pass.
                    if (changed) {
                        AndroidAccessibilityDelegate.sendEventForVirtualView(handler, handler.toVirtualId(id), AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, noContentChange, 8)
                    }
                }

                // Compute disappeared panes and send the appropriate events
                val disappearedNodes = CompactSet<Int>(0)

                // paneDisplayed holds the ids of nodes shown as panes and keeps them across
                // passes.
                val previousHidden = handler.paneDisplayed

                // Disappeared ids are collected first and removed after the loop, so the set is
                // not changed while it is being iterated.
                val iterator = previousHidden.ElementIterator()
                while (iterator.hasNext()) {
                    val eid = (iterator.next() as Number).toInt()
                    val currentNode = handler.currentSemanticsNodes()[eid]?.node
                    // A pane stays listed while its node exists and its merged config still has a
                    // PaneTitle.
                    if (currentNode != null && currentNode.config().props.containsKey(SemanticsProperties.PaneTitle)) {
                        continue
                    }

                    disappearedNodes.add(eid)

                    // The disappeared event uses the title from the previous snapshot; if the node
                    // had no snapshot, the title is null.
                    val oldStateDescription = oldNodes[eid]
                    val oldPaneConfig = oldStateDescription?.config
                    val paneTitle = if (oldPaneConfig != null) {
                        SemanticsConfigurationKt.getOrNull(oldPaneConfig, SemanticsProperties.PaneTitle)
                    } else {
                        null
                    }

                    handler.sendPaneChangeEvents(eid, AccessibilityEvent.CONTENT_CHANGE_TYPE_PANE_DISAPPEARED, paneTitle)
                }

                for (index in 0 until disappearedNodes.size) {
                    previousHidden.remove(disappearedNodes.elements[index] as Int)
                }

                // Find newly shown panes and remember the current nodes for the next pass
                oldNodes.clear()
                for (entry in handler.currentSemanticsNodes().entries) {
                    val mergedConfig = entry.value.node.config()
                    // add returns true only for ids not already in the set, so each pane sends one
                    // appeared event until it disappears again.
                    if (mergedConfig.props.containsKey(SemanticsProperties.PaneTitle) && previousHidden.add(entry.key)) {
                        handler.sendPaneChangeEvents(
                            entry.key,
                            AccessibilityEvent.CONTENT_CHANGE_TYPE_PANE_APPEARED,
                            entry.value.node.unmergedConfig.getValue(SemanticsProperties.PaneTitle)
                        )
                    }

                    // Snapshots are rebuilt only here, after the comparison and pane checks above
                    // have read the old ones.
                    oldNodes[entry.key] = AndroidAccessibilityDelegate.SemanticsNodeState(
                        entry.value.node, handler.currentSemanticsNodes()
                    )
                }

                // The stored root is what the tree check and the content-capture update compare
                // against in the next pass.
                handler.previousRoot = AndroidAccessibilityDelegate.SemanticsNodeState(
                    handler.view.semanticsOwner.rootSemanticsNode(),
                    handler.currentSemanticsNodes()
                )

                // The flag is cleared only as the last step, after every snapshot has been saved.
                handler.checkingForSemanticsChanges = false
            }
        }
    }
}
