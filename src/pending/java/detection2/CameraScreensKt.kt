/*
 * Builds the Compose screens for camera-based object detection. ScreenScaffold gets a
 * DetectionViewModel from Koin and collects its contentState and currentScreen. It reports
 * permission, screen and content changes back to the view model through keyed effects. It also
 * consumes each one-shot event once, turning it into navigation, a broadcast, a CameraX capture or
 * an ML Kit detection whose result goes back to the view model. The mutable holders created there
 * (camera, detectedObject, selectedFilter) are passed down the tree so that child composables can
 * read and write the same state. CameraPager, CameraOverlay, CameraPreview, BottomBar and
 * DrawFrame lay out the sheet, the live or captured image, the detection frame, the tooltips and
 * the segment pager.
 */
package detection2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import com.qxl.Client.R
import detectionlayout.BottomSheetLayout
import detectionlayout.PermissionDialog
import detectionlayout.PermissionDialogState
import detectionnavigation.AppClose
import detectionnavigation.DetectionRoute
import detectionutils.ObjectAnalyzer
import detectionutils.toScreenPosition
import detectionutils.toScreenSize
import detectionviews.CameraScreenContent
import detectionviews.CameraView
import detectionviews.CapturedImage
import detectionviews.ImageFrame
import detectionviews.ResultsSheet
import detectionviews.ScreenCallbackHolder
import detectionviews.TooltipBubble
import detectionviews.UploadImageSheet
import app.base.compose.Consumable as Event
import kotlin.math.abs
import kotlinx.coroutines.launch
import app.ui.UriLauncherHolder
import loading.LoadingIndicator
import org.koin.androidx.compose.koinViewModel
import permissions.rememberCameraPermissionState
import snackbar.SnackBar
import app.theme.AppColors
import app.theme.AppTheme

/**
 * Puts ResultsSheet in the sheet slot of BottomSheetLayout and CameraOverlay in its body. The body
 * receives the sheet's BottomSheetState, so the overlay can follow the sheet offset. The second
 * lambda copies each value it is given into navigationBarState.
 */
@Composable
internal fun CameraPager(
    contentState: ContentState,
    navigationBarState: MutableState<NavigationBarState>,
    imageCapture: ImageCapture,
    camera: MutableState<Camera?>,
    detectedObject: MutableState<DetectedObject?>,
    selectedFilter: MutableState<Filter?>,
    onArticleClicked: () -> Unit,
    onListNowClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    segmentsHeightVp: Float,
    bottomBarHeight: Float,
    screenWidthVp: Float,
    useFrontCamera: Boolean,
    transition: Transition<Boolean>,
    currentCameraScreen: Int,
    pagerStateBottomSheet: PagerState,
    pagerStateCamera: PagerState,
    onFiltersUpdated: () -> Unit,
    onNavigateToSearchClicked: () -> Unit,
    bitMap: ((Int) -> Unit)?,
) {
    // A scope is needed because animateScrollToPage suspends, while the BottomSheetLayout callback
    // below is a plain lambda.
    val scope = rememberCoroutineScope()
    BottomSheetLayout(
        Modifier.fillMaxSize(),
        bottomBarHeight,
        {
            ResultsSheet(
                contentState,
                useFrontCamera,
                pagerStateBottomSheet,
                selectedFilter,
                onArticleClicked,
                onListNowClicked,
                onRetryClicked,
                onFiltersUpdated,
                bitMap,
            )
        },
        { navigationBarState.value = it },
        {
            // While a result is shown, the sheet pager keeps its page. Otherwise it is animated
            // back to currentCameraScreen, so the sheet follows the camera pager.
            if (contentState.content !is DetectionContent.Result) {
                scope.launch { pagerStateBottomSheet.animateScrollToPage(currentCameraScreen) }
            }
        },
    ) { sheetState ->
        CameraOverlay(
            contentState,
            sheetState,
            imageCapture,
            camera,
            detectedObject,
            screenWidthVp,
            transition,
            segmentsHeightVp,
        )
    }
}

/**
 * Draws nothing while content is a Result. Otherwise it anchors ScreenCallbackHolder at the
 * bottom, padded by the theme's bottom bar height. It passes along the camera status, the results,
 * the camera held in navigationBarState and selectedChip.
 */
@Composable
private fun BottomBar(
    contentState: ContentState,
    navigationBarState: MutableState<Camera?>,
    onArticleClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    selectedChip: Float,
) {
    if (contentState.content !is DetectionContent.Result) {
        Column(
            modifier = Modifier
                .padding(bottom = AppTheme.dimensions.sizes.bottomBarHeight)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
        ) {
            ScreenCallbackHolder(
                contentState.cameraStatus,
                contentState.results,
                navigationBarState.value,
                onArticleClicked,
                onRetryClicked,
                selectedChip,
            )
        }
    }
}

/**
 * Reads the State value. Because every caller here reads it during composition, the caller
 * recomposes whenever currentScreen changes.
 */
private fun intValueOf(h1: State<Int>): Int {
    return h1.value
}

/**
 * Draws the frame over the preview. With a bounding box, the box's centre and size are converted
 * from analyzer-image coordinates to screen coordinates by toScreenPosition and toScreenSize.
 * Without one, a fixed drawable frame is drawn instead. The last parameter is passed to ImageFrame
 * and is also used as the placeholder's alpha.
 */
@Composable
fun BoxScope.DrawFrame(
    detectedObject: Rect?,
    screenHeightVp: Int,
    screenWidthVp: Int,
    imageHeightVp: Int,
    imageWidthVp: Int,
    bottomBarHeight: Float,
) {

    detectedObject?.let {
        // Converts the integer Rect to a float Compose Rect. For example, Rect(100, 200, 300, 600)
        // gives the centre (200, 400) and the size 200 x 400 before mapping.
        val bounds = detectedObject.toComposeRect()
        // Maps the bounds reported by the analyzer onto the on-screen preview
        ImageFrame(
            toScreenPosition(
                PointF(bounds.center.x, bounds.center.y),
                screenHeightVp,
                screenWidthVp,
                imageHeightVp,
                imageWidthVp,
            ),
            toScreenSize(screenHeightVp, screenWidthVp, imageHeightVp, imageWidthVp, bounds.size),
            bottomBarHeight,
        )
    } ?: run {
        // Placeholder for when nothing is detected. BiasAlignment(0, -0.1) places it horizontally
        // centred, 5% of the free height above the vertical centre.
        Image(
            painter = painterResource(R.drawable.ricardo_ai_frame),
            contentDescription = null,
            modifier = Modifier
                .align(BiasAlignment(0f, -0.1f))
                .alpha(bottomBarHeight)
        )
    }
}

/**
 * The screen's root composable. It owns the view model, the capture use case, the shared state
 * holders, the permission dialog, the gallery launcher, the upload sheet and the object detector.
 * It also dispatches every consumed DetectionEvent.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScreenScaffold(
    scaffoldState: ScaffoldState,
    navController: NavController,
    close: AppClose
) {
    val context = LocalContext.current
    // Remembered so that the same ImageCapture instance is used by the camera content and by
    // takePicture when a capture is requested. The resolution filter returns the supported sizes
    // unchanged.
    val imageCapture = remember {
        ImageCapture.Builder()
            .setResolutionSelector(
                ResolutionSelector.Builder()
                    .setResolutionFilter { supportedSizes, _ -> supportedSizes }
                    .build()
            )
            .build()
    }
    val viewModel: DetectionViewModel = koinViewModel()
    val contentState = viewModel.contentState.collectAsState()

    // Starts as null. The permission confirm action and the back handler read its current value
    // only when they run.
    val camera = remember { mutableStateOf<Camera?>(value = null) }
    // Starts as true and is changed only by the permission result callback below.
    val isPermissionGranted = remember { mutableStateOf(value = true) }
    // Built once. isVisible comes from the content at first composition and is then kept in sync
    // by the effect keyed on content and screen. onConfirm reads camera.value when clicked, not
    // when this state is created.
    val permissionDialogState = remember {
        mutableStateOf(
            PermissionDialogState(
                isVisible = contentState.value.content is DetectionContent.Result,
                onDismiss = viewModel::onPermissionDialogDismissed,
                onConfirm = { viewModel.onCameraPermissionConfirmed(camera.value) },
            )
        )
    }
    // Remembered so the permission state receives the same callback instance on every
    // recomposition.
    val onPermissionResult: (Boolean) -> Unit = remember { { granted -> isPermissionGranted.value = granted } }
    val permissionState = rememberCameraPermissionState(onPermissionResult)
    val detectedObject = remember { mutableStateOf<DetectedObject?>(value = null) }
    val selectedFilter = remember { mutableStateOf<Filter?>(value = null) }
    val currentScreen = viewModel.currentScreen.collectAsState()

    // The sheet is wanted only for Camera content whose showBottomSheet flag is set. Image or
    // Result content always gives false.
    val cameraContent = contentState.value.content as? DetectionContent.Camera
    val showBottomSheet = cameraContent != null && cameraContent.showBottomSheet

    // Re-runs when the permission status or the content changes. isPermissionGranted is read but
    // is not a key, so a change to it alone does not re-run this effect.
    LaunchedEffect(permissionState.status, contentState.value.content) {
        viewModel.onPermissionStatusChanged(permissionState.status, showBottomSheet, isPermissionGranted.value)
    }
    // copy keeps the dialog callbacks and replaces only the visibility. The view model is then
    // told the current screen, once for each distinct pair of content and screen.
    LaunchedEffect(contentState.value.content, intValueOf(currentScreen)) {
        permissionDialogState.value = permissionDialogState.value.copy(
            isVisible = contentState.value.content is DetectionContent.Result
        )
        viewModel.onCurrentScreenChanged(intValueOf(currentScreen))
    }
    // LaunchedEffect compares keys by equality, so an equal content value does not notify the view
    // model again.
    LaunchedEffect(contentState.value.content) {
        viewModel.onContentChanged(contentState.value.content)
    }

    val onImageSelected: (Uri) -> Unit = { uri -> viewModel.onImageSelected(uri) }
    val onImageLoaded: (Bitmap?) -> Unit = { bitmap -> viewModel.onImageLoaded(bitmap) }
    // Uses the system photo picker when the device offers one, and GetContent otherwise. In both
    // branches a null Uri (a cancelled pick) is dropped, while the bitmap result is forwarded even
    // when it is null.
    val launcherHolder = if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
        val onResult = remember(onImageLoaded) { { _: Uri?, bitmap: Bitmap? -> onImageLoaded(bitmap) } }
        val onUriReceived = remember(onImageSelected) { { uri: Uri? -> if (uri != null) onImageSelected(uri) } }
        UriLauncherHolder.PhotoPicker(ActivityResultContracts.PickVisualMedia(), onResult, onUriReceived)
            .also { it.Register() }
    } else {
        val onResult = remember(onImageLoaded) { { _: Uri?, bitmap: Bitmap? -> onImageLoaded(bitmap) } }
        val onUriReceived = remember(onImageSelected) { { uri: Uri? -> if (uri != null) onImageSelected(uri) } }
        UriLauncherHolder.GetContent(ActivityResultContracts.GetContent(), onResult, onUriReceived)
            .also { it.Register() }
    }
    // The same launcher action is given to the upload sheet and to the camera content.
    val openGallery = { launcherHolder.launch() }

    // The initial value mirrors showBottomSheet, so the first frame already matches the content.
    // skipHalfExpanded leaves only the Hidden and Expanded states, and confirmValueChange rejects
    // every value change offered to it.
    val sheetState = rememberModalBottomSheetState(
        initialValue = if (showBottomSheet) ModalBottomSheetValue.Expanded else ModalBottomSheetValue.Hidden,
        confirmValueChange = { false },
        skipHalfExpanded = true,
    )
    // Drives the sheet from showBottomSheet, running only when that flag flips.
    LaunchedEffect(showBottomSheet) {
        if (showBottomSheet) sheetState.show() else sheetState.hide()
    }
    val sheetShape = RoundedCornerShape(
        topStart = AppTheme.dimensions.sizes.sheetCornerRadius,
        topEnd = AppTheme.dimensions.sizes.sheetCornerRadius,
    )
    // With sheet gestures disabled, the upload sheet cannot be dragged open or closed by the user.
    ModalBottomSheetLayout(
        sheetContent = { UploadImageSheet(openGallery, viewModel) },
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        sheetShape = sheetShape,
    ) {
        CameraScreenContent(
            contentState = contentState.value,
            currentCameraScreen = intValueOf(currentScreen),
            permissionState = permissionState,
            detectedObject = detectedObject,
            openGallery = openGallery,
            viewModel = viewModel,
            selectedFilter = selectedFilter,
            isPermissionGranted = isPermissionGranted,
            permissionDialogState = permissionDialogState,
            imageCapture = imageCapture,
            camera = camera,
        )
    }
    PermissionDialog(null, permissionDialogState.value)
    // Back presses go to the view model together with the current camera, if any.
    BackHandler { viewModel.onBackPressed(camera.value) }

    // An ML Kit detector in single-image mode, used for uploaded bitmaps. It is remembered so
    // there is one client per composition, and the effect below closes it when it leaves
    // composition.
    val objectDetector = remember {
        ObjectDetection.getClient(
            ObjectDetectorOptions.Builder()
                .setDetectorMode(ObjectDetectorOptions.SINGLE_IMAGE_MODE)
                .build()
        )
    }
    DisposableEffect(objectDetector) {
        onDispose { objectDetector.close() }
    }

    // Only an event that consume still returns is acted on. A null result skips the
    // whole block. This runs during composition, so each branch starts navigation, a broadcast or
    // a capture directly from here.
    contentState.value.event?.consume()?.let { s ->
        when (s) {
            is DetectionEvent.Close -> close()

            is DetectionEvent.NavigateToResultScreen -> {
                // Builds the route path plus the URL-encoded article id, with a query only when at
                // least one filter is set. For example, article "a b" with only price 10 gives
                // "<route>/a%20b?&price=10". nearMe has no leading ampersand, but price and size
                // do.
                val route = DetectionRoute.SearchResults.route
                val articleId = Uri.encode(s.articleId)
                val separator = if (s.nearMe == null && s.price == null && s.size == null) "" else "?"
                val nearMe = s.nearMe?.let { "nearMe=$it" } ?: ""
                val price = s.price?.let { "&price=$it" } ?: ""
                val size = s.size?.let { "&size=$it" } ?: ""
                navController.navigate("$route/$articleId$separator$nearMe$price$size")
            }

            is DetectionEvent.NavigateToSRP -> {
                // Setting the package limits delivery of the broadcast to receivers in this app's
                // package. The search filters travel as an extra.
                val intent = Intent("ch.ricardo.shared.util.OPEN_SRP").apply {
                    `package` = context.packageName
                    putExtra("open_srp_filters", s.searchFilters)
                }
                context.sendBroadcast(intent)
            }

            is DetectionEvent.NavigateToLanbeRel -> {
                // The listing extra is attached only when selling is present. Otherwise the
                // broadcast carries no extra.
                val intent = Intent("ch.ricardo.shared.util.LISTING_FORM").apply {
                    `package` = context.packageName
                    s.selling?.let {
                        putExtra("listingGenerated", it)
                    }
                }
                context.sendBroadcast(intent)
            }

            is DetectionEvent.ShowSnackBarError ->
                SnackBar(Event(s.error), scaffoldState.snackbarHostState)

            is DetectionEvent.TakePictureRequested -> imageCapture.takePicture(
                context.mainExecutor,
                object : ImageCapture.OnImageCapturedCallback() {
                    // Runs on the main executor. The captured ImageProxy and the requesting event
                    // are both handed to the view model.
                    override fun onCaptureSuccess(image: ImageProxy) {
                        viewModel.onPictureTaken(image, s)
                    }
                }
            )

            is DetectionEvent.UploadedImageReadyToScan -> {
                // Rotation 0 treats the bitmap as already upright. On success, the detections are
                // reported to the view model together with the event that carried the bitmap.
                val image = InputImage.fromBitmap(s.bitmap, 0)
                objectDetector.process(image).addOnSuccessListener { detectedObjects ->
                    viewModel.onObjectsDetected(detectedObjects, s)
                }
            }
        }
    }
}

/**
 * Draws the camera layer. It shows a live CameraView with an ObjectAnalyzer for Camera content, or
 * the captured bitmap for Image or Result content. Outside Result it adds the frame or a loader,
 * plus rotating tooltips, and it shifts the whole box up as the sheet rises.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun CameraOverlay(
    contentState: ContentState,
    sheetState: BottomSheetState,
    imageCapture: ImageCapture,
    camera: MutableState<Camera?>,
    detectedObject: MutableState<DetectedObject?>,
    imageScale: Float,
    transition: Transition<Boolean>,
    overlayAlpha: Float,
) {
    val configuration = LocalConfiguration.current
    val screenHeightVp = configuration.screenHeightDp.dp
    val screenWidthVp = configuration.screenWidthDp.dp
    val screenWidthPx = with(LocalDensity.current) { screenWidthVp.toPx() }.toInt()
    // The image area is the screen minus the bottom bar. For example, 800dp minus 56dp at density
    // 2.5 gives 744dp, or 1860px.
    val imageHeightVp = configuration.screenHeightDp.dp - AppTheme.dimensions.sizes.bottomBarHeight
    val imageHeightPx = with(LocalDensity.current) { imageHeightVp.toPx() }.toInt()

    // Animates over 600 ms between the expanded height (minus the bottom bar) when the transition
    // is true and the full image height when it is false.
    val imageHeightAnimation = transition.animateDp(
        transitionSpec = { tween(durationMillis = 600) },
    ) { expanded ->
        if (expanded) AppTheme.dimensions.sizes.expandedImageHeight - AppTheme.dimensions.sizes.bottomBarHeight else imageHeightVp
    }

    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Size of the image the analyzer works on, used to map detections onto the screen
    val analyzedImageWidth = remember { mutableIntStateOf(screenWidthPx) }
    // Starts at the preview's pixel size. It is replaced by each non-null detection's frame size,
    // so a null detection keeps the last known size.
    val analyzedImageHeight = remember { mutableIntStateOf(imageHeightPx) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.cameraBackground, RectangleShape)
            .graphicsLayer {
                // Read inside graphicsLayer, so sheet movement updates the layer without
                // recomposition. The value is capped at 0 so the box only moves up. For example, a
                // 600px offset against a 700px image shifts it 100px up, while a 900px offset
                // leaves it in place.
                translationY = (sheetState.requireOffset() - imageHeightAnimation.value.toPx()).coerceAtMost(0f)
            }
    ) {
        val content = contentState.content
        if (content is DetectionContent.Camera) {
            // Remembered per holder, so ObjectAnalyzer is built with the same callback across
            // recompositions.
            val onObjectDetected: (DetectedObject?) -> Unit = remember(detectedObject) {
                { detected ->
                    detectedObject.value = detected
                    if (detected != null) {
                        analyzedImageWidth.intValue = detected.imageWidth
                        analyzedImageHeight.intValue = detected.imageHeight
                    }
                }
            }
            CameraView(
                context,
                ObjectAnalyzer(onObjectDetected),
                lifecycleOwner,
                imageCapture,
                camera,
                screenWidthVp,
                imageHeightVp,
            )
        } else {
            // Leaving Camera content clears the live detection, so the frame cannot show a stale
            // box when returning to the camera.
            detectedObject.value = null
            // The object and the bitmap come from either Image or Result content. A selection
            // exists only for Result.
            val shownObject = when (content) {
                is DetectionContent.Image -> content.detectedObject
                is DetectionContent.Result -> content.detectedObject
                else -> null
            }
            val bitmap = when (content) {
                is DetectionContent.Image -> content.bitmap
                is DetectionContent.Result -> content.bitmap
                else -> null
            }
            val isResult = content is DetectionContent.Result
            CapturedImage(
                bitmap,
                if (content is DetectionContent.Result) content.selection else null,
                imageHeightAnimation.value,
                shownObject,
                isResult,
                imageScale,
            )
        }

        // Results hide the frame and the loader. Otherwise a frame is shown when the camera is
        // ready and idle, and a half-transparent black loader is shown in every other case.
        if (content !is DetectionContent.Result) {
            val cameraStatus = contentState.cameraStatus
            if (cameraStatus.isReady && !cameraStatus.isProcessing) {
                DrawFrame(
                    detectedObject.value?.boundingBox,
                    imageHeightPx,
                    screenWidthPx,
                    analyzedImageHeight.intValue,
                    analyzedImageWidth.intValue,
                    overlayAlpha,
                )
            } else {
                LoadingIndicator(Modifier.background(Color.Black.copy(alpha = 0.5f), RectangleShape))
            }
            // Tooltips need a ready, idle camera and overlayAlpha exactly 1.0, so any partial fade
            // hides them.
            val showTooltips = cameraStatus.isReady && !cameraStatus.isProcessing && overlayAlpha == 1.0f
            // Kept outside the AnimatedVisibility content, so the next showing goes on to the next tooltip.
            val tooltipIterator = remember(contentState.tooltips) { mutableStateOf(contentState.tooltips.listIterator()) }
            AnimatedVisibility(
                visible = showTooltips,
                enter = fadeIn(tween(delayMillis = 2000)),
                exit = fadeOut(),
            ) {
                val currentTooltip = remember { mutableStateOf<Tooltip?>(value = null) }
                // Runs each time the visibility content enters, and again when the keys change. It
                // advances to the next tooltip and wraps to the start when the list is exhausted.
                // With tooltips [A, B], successive showings give A, B, A. An empty list leaves
                // currentTooltip as null, so nothing is drawn.
                LaunchedEffect(contentState.tooltips, overlayAlpha) {
                    if (!tooltipIterator.value.hasNext()) {
                        tooltipIterator.value = contentState.tooltips.listIterator()
                    }
                    if (tooltipIterator.value.hasNext()) {
                        currentTooltip.value = tooltipIterator.value.next()
                    }
                }
                currentTooltip.value?.let { tooltip ->
                    AnimatedContent(
                        targetState = tooltip,
                        transitionSpec = { fadeIn() togetherWith fadeOut() },
                        label = "tooltip-animation",
                    ) { shownTooltip ->
                        TooltipBubble(shownTooltip, overlayAlpha, screenHeightVp)
                    }
                }
            }
        }
    }
}

/**
 * Hosts the segment pager. It mirrors the pager's scrolling and current page into local state,
 * reports page changes, fades the header and bottom bar with the swipe offset, and lays the pager
 * out in one of two forms depending on showControls.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CameraPreview(
    contentState: ContentState,
    camera: MutableState<Camera?>,
    onArticleClicked: () -> Unit,
    onListNowClicked: () -> Unit,
    onPageChanged: (Int) -> Unit,
    showControls: Boolean,
    onPageClicked: () -> Unit,
    showHeader: Boolean,
    pageContent: @Composable (Int) -> Unit,
    pagerState: PagerState,
    header: @Composable (Float) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Mirrors isScrollInProgress into local state, so the title logic below can read it while
        // handling a page change.
        val isScrolling = remember { mutableStateOf(pagerState.isScrollInProgress) }
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.isScrollInProgress }.collect { isScrolling.value = it }
        }
        // Indexes segments by page number, so segments must have an entry for every page the pager
        // can show.
        val segmentTitle = remember { mutableStateOf(contentState.segments[pagerState.currentPage].title) }
        val showTitle = remember { mutableStateOf(value = true) }
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { page ->
                segmentTitle.value = contentState.segments[page].title
                // showTitle takes the scroll state at the moment currentPage changes.
                showTitle.value = !isScrolling.value
            }
        }
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the current value first, so onPageChanged also receives the
            // starting page.
            snapshotFlow { pagerState.currentPage }.collect { onPageChanged(it) }
        }
        val pageAlpha = remember(pagerState.currentPageOffsetFraction) {
            // currentPageOffsetFraction stays within -0.5 to 0.5, so alpha ranges from 0.5 to 1.
            // For example, an offset of 0.3 gives 0.7.
            derivedStateOf { 1f - abs(pagerState.currentPageOffsetFraction) }
        }

        // With controls, the header, title, dimming layer, pager and a single bottom bar share one
        // Box, and the pager is padded above the bottom bar. Without controls, every page is
        // clickable and carries its own header and bottom bar.
        if (showControls) {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                if (showHeader) {
                    header(pageAlpha.value)
                    AnimatedVisibility(
                        visible = showTitle.value && contentState.content !is DetectionContent.Result,
                        modifier = Modifier.align(BiasAlignment(0f, -0.075f)),
                        enter = fadeIn(spring()),
                        exit = fadeOut(tween(300)),
                    ) {
                        Text(text = segmentTitle.value)
                    }
                }
                if (contentState.content !is DetectionContent.Result) {
                    // Dims the whole view at 50% black while a swipe is in progress, outside
                    // Result.
                    AnimatedVisibility(
                        visible = isScrolling.value,
                        enter = fadeIn(tween(300)),
                        exit = fadeOut(tween(300)),
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.Black.copy(alpha = 0.5f))
                        )
                    }
                }
                // Swiping is disabled while the camera status reports processing.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.padding(bottom = AppTheme.dimensions.sizes.bottomBarHeight),
                    userScrollEnabled = !contentState.cameraStatus.isProcessing,
                ) { page ->
                    pageContent(page)
                }
                // BottomBar hides itself for Result content, so no separate check is needed here.
                BottomBar(contentState, camera, onArticleClicked, onListNowClicked, pageAlpha.value)
            }
        } else {
            val userScrollEnabled = !contentState.cameraStatus.isProcessing
            HorizontalPager(
                state = pagerState,
                userScrollEnabled = userScrollEnabled,
            ) { page ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(onClick = onPageClicked)
                ) {
                    if (showHeader) {
                        header(pageAlpha.value)
                    }
                    pageContent(page)
                    BottomBar(contentState, camera, onArticleClicked, onListNowClicked, pageAlpha.value)
                }
            }
        }
    }
}
