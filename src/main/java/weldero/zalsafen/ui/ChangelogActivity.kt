/*
 * Shows the release history from the changelog.json asset as a vertical list. onCreate sets up the
 * toolbar and parses the asset with Gson into ChangeLog entries. When the activity is started with
 * HIGHLIGHT_LATEST set to true, the first entry is flagged. The entries then go to
 * ChangeLogAdapter.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ChangelogActivityBinding
import com.google.gson.Gson
import app.share.ChangeLogAdapter
import app.util.readAssetAsString

class ChangelogActivity : AppCompatActivity() {
    companion object {
        /**
         * Boolean intent extra key. A true value marks the first parsed entry as highlighted, and
         * absent means false.
         */
        const val HIGHLIGHT_LATEST = "highlight_latest"
    }

    private val binding: ChangelogActivityBinding by lazy { ChangelogActivityBinding.inflate(layoutInflater) }

    private fun onBackClicked(activity: ChangelogActivity, it: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Set up toolbar
        setSupportActionBar(binding.toolbarBinding.toolbar)
        binding.toolbarBinding.toolbar.setTitleTextColor(Color.WHITE)
        binding.toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbarBinding.toolbar.setNavigationOnClickListener { onBackClicked(this, it) }

        val changelogJson = readAssetAsString("changelog.json")
        val changeLogs = Gson().fromJson(changelogJson, Array<ChangeLog>::class.java)

        // Highlight the latest changelog entry when the caller asks for it
        if (intent.getBooleanExtra(HIGHLIGHT_LATEST, false)) {
            // Treats the first array element as the latest release. This needs the asset to list
            // the newest release first and to hold at least one entry, or indexing throws.
            changeLogs[0].highlight = true
        }

        val changelogRecyclerView = binding.changelogRecyclerView
        changelogRecyclerView.setHasFixedSize(true)
        changelogRecyclerView.layoutManager = LinearLayoutManager(this)
        changelogRecyclerView.adapter = ChangeLogAdapter(this, changeLogs)
    }
}
