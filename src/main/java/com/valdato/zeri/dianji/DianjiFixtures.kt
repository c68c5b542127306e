/*
 * Supplies fixed in-memory sample data for the dianji screens: a category tree, a four-book
 * catalog, book details with volumes and pieces, reading progress, piece text with paired segment
 * translations, page image metadata, a term dictionary and search results. Only book 101 has full
 * detail, and other ids get placeholders built from the book id. progressList reuses detail(101),
 * so its progress always matches the detail data. The seg helper builds the segment ids for piece
 * 50012, so detail, piece and search all point at the same segment.
 */
package com.valdato.zeri.dianji

object DianjiFixtures {

    /**
     * Backing catalog shared by list and detail; detail falls back to the first entry, book 101,
     * for any id not found here.
     */
    private val books = listOf(
        DjBook(101, "协纪辨方书", dynasty = "清", volumeCount = 36, pieceCount = 254, pageCount = 386,
            hasImage = true, explainVolumeCount = 21, click = 431),
        DjBook(102, "钦定选择历书", dynasty = "清", volumeCount = 12, pieceCount = 96, pageCount = 148,
            hasImage = true, explainVolumeCount = 0, click = 212),
        DjBook(103, "三僚择日秘要", dynasty = "抄本", volumeCount = 2, pieceCount = 41, pageCount = 0,
            hasImage = false, explainVolumeCount = 0, click = 180),
        DjBook(104, "玉匣记 · 通书", dynasty = "民国影印", volumeCount = 8, pieceCount = 62, pageCount = 96,
            hasImage = true, explainVolumeCount = 0, click = 143),
    )

    /**
     * Two-level category tree; the last top-level entry uses the constructor's default for
     * children, so callers must handle that case.
     */
    fun cates(): DjCatesData = DjCatesData(
        listOf(
            DjCate(1, "堪舆典籍", listOf(DjCate(5, "峦头"), DjCate(6, "理气"))),
            DjCate(7, "择日书籍", listOf(
                DjCate(8, "丛辰择日"),
                DjCate(9, "正体择日"),
                DjCate(10, "斗首择日"),
            )),
            DjCate(12, "命理典籍"),
        )
    )

    /**
     * Returns at most pageSize books but always reports the full count and page 1;
     * coerceAtLeast(1) makes a pageSize of 0 still return one book, while the echoed pageSize
     * stays the raw value. For example, list(2) gives books 101 and 102 with a total of 4.
     */
    fun list(pageSize: Int): DjListData = DjListData(books.take(pageSize.coerceAtLeast(1)), books.size, 1, pageSize)

    fun detail(id: Int): DjDetailData {
        // An unknown id resolves to book 101 rather than failing, so detail(999) returns book
        // 101's full data.
        val book = books.firstOrNull { it.id == id } ?: books.first()
        // Every other book gets one synthetic volume with id bookId*10 and one piece with id
        // bookId*100, so book 103 gets volume 1030 and piece 10300; no progress is supplied here.
        if (book.id != 101) {
            return DjDetailData(
                book,
                listOf(
                    DjVolume(
                        id = book.id * 10,
                        no = 1,
                        title = "上册",
                        label = "上册 · 口诀",
                        pieceCount = 1,
                        pieces = listOf(DjPiece(book.id * 100, "四离四绝不下葬", 1, 0, 0)),
                    ),
                ),
            )
        }
        // Only volume 4004 lists its pieces; the other volumes declare a piece count but carry an
        // empty list. The progress record references volume 4004, piece 50012 and the seg(1)
        // segment id.
        return DjDetailData(
            book,
            listOf(
                DjVolume(4001, 1, "本原", "卷一 · 本原", 4, emptyList()),
                DjVolume(4004, 4, "义例一", "卷四 · 义例一", 4, listOf(
                    DjPiece(50010, "天德 · 月德", 1, 3, 0),
                    DjPiece(50012, "四离四绝", 2, 12, 2),
                    DjPiece(50014, "三煞九丑", 3, 18, 0),
                    DjPiece(50016, "往亡 · 四废", 4, 24, 0),
                )),
                DjVolume(4005, 5, "义例二", "卷五 · 义例二", 7, emptyList()),
                DjVolume(4006, 6, "利用", "卷六 · 利用", 5, emptyList()),
                DjVolume(4007, 7, "用事", "卷七 · 用事", 9, emptyList()),
            ),
            DjProgress(101, 4004, 50012, seg(1), 0, 34, 12, 386, "卷四", "义例一 · 四离四绝", "协纪辨方书", 1756944000L),
        )
    }

    /** Fixture segment id of piece 50012 in book 101, numbered [n]. */
    private fun seg(n: Int) = "101:4004:50012:%04d".format(n)

    /**
     * listOfNotNull yields an empty list instead of a null entry when detail(101) has no progress.
     */
    fun progressList(): DjProgressListData = DjProgressListData(
        listOfNotNull(detail(101).progress)
    )

    fun studySummary() = DjStudySummary(36, 18, 0, 6)

    /**
     * Book 101 has three hand-written pieces with prev and next links; every other book gets a
     * single-segment placeholder.
     */
    fun piece(bookId: Int, id: Int): DjPieceData {
        // The placeholder volume id is bookId*10, as in detail, but the piece id echoes the
        // caller's id, so it matches detail's bookId*100 only if the caller passes that value.
        if (bookId != 101) {
            return DjPieceData(DjPieceInfo(id, bookId, bookId * 10, "四离四绝不下葬", "上册 · 口诀", 0, 0), listOf(DjSeg("$bookId:0:$id:0001", "四离四绝不下葬，四废之日莫开张。若逢吉星临本命，亦须让过一日方安。", 0, "")))
        }
        return when {
            // Every id other than 50010 and 50014, including 50016 and unknown ids, lands here,
            // and the returned info always says 50012 whatever id was requested.
            id != 50010 && id != 50014 -> DjPieceData(
                DjPieceInfo(50012, 101, 4004, "四离四绝", "卷四 · 义例一", 12, 386),
                listOf(
                    DjSeg(seg(1), "凡春分、秋分、夏至、冬至前一日，谓之四离；立春、立夏、立秋、立冬前一日，谓之四绝。是日忌出行、嫁娶、上官、赴任。", 12, "二分二至的前一天叫「四离」，四立的前一天叫「四绝」。这两类日子气机交接不稳，不宜出门远行、婚嫁、就任这类开头的大事。"),
                    DjSeg(seg(2), "四绝之日，四时之气已尽而新气未至，百事不宜轻举。凡营建、动土，尤当避之。", 12, "旧气已终、新气未生，相当于「青黄不接」。尤其是动土开基这类开工用事，应当让过。"),
                    DjSeg(seg(3), "若逢吉星临本命，亦须让过一日方安；其修补、谢土之类，不在此限。", 12, "即使当日有吉星照年命，也要让开一天；修补、谢土这类收尾的事不受此限。"),
                ),
                prev = DjPieceNav(50010, "天德 · 月德"),
                next = DjPieceNav(50014, "三煞九丑"),
            )
            // Following next from here to 50016 yields the 50012 content, because the first branch
            // catches that id.
            id == 50014 -> DjPieceData(
                DjPieceInfo(50014, 101, 4004, "三煞九丑", "卷四 · 义例一", 18, 386),
                listOf(
                    DjSeg("101:4004:50014:0001", "三煞者，劫煞、灾煞、岁煞也。其所在之方，不可兴工动土，犯之主疾病、损伤。", 18, "三煞是劫煞、灾煞、岁煞三者的合称。它们所占的方位不宜开工动土，犯了容易出病痛与损伤。"),
                    DjSeg("101:4004:50014:0002", "九丑之日，忌嫁娶、远行、上官；惟祭祀、祈福不禁。", 18, "九丑日忌婚嫁、出远门、就任；祭祀祈福这类事不在禁列。"),
                ),
                prev = DjPieceNav(50012, "四离四绝"),
                next = DjPieceNav(50016, "往亡 · 四废"),
            )
            else -> DjPieceData(
                DjPieceInfo(50010, 101, 4004, "天德 · 月德", "卷四 · 义例一", 3, 386),
                listOf(
                    DjSeg("101:4004:50010:0001", "天德者，三合之气也。月德者，月之德神也。所理之地，众煞皆避，营建、修造、上官、赴任皆宜。", 3, "天德出自三合之气，月德是当月的德神。它们所临的方位，各路凶煞都要让开，动土、修造、就任这类事都可以用。"),
                    DjSeg("101:4004:50010:0002", "凡吉事逢天德、月德者，众凶莫犯；纵有小煞，亦不为害。", 3, "吉事只要碰上天德或月德，一般的凶煞就不必再避；即便有小煞同日，也不算妨碍。"),
                ),
                prev = null,
                next = DjPieceNav(50012, "四离四绝"),
            )
        }
    }

    /**
     * The last two values are pageNo-1 floored at 0 and pageNo+1 with no upper limit: page(1)
     * gives 0 and 2, and page(0) gives 0 and 1. The image string is empty and the 1240×1754 size
     * never varies.
     */
    fun page(pageNo: Int): DjPageImage =
        DjPageImage(pageNo, "", 1240, 1754, (pageNo - 1).coerceAtLeast(0), pageNo + 1)

    fun dict() = DjDictData(
        1,
        listOf(
            DjDictItem("癸", "鬼"),
            DjDictItem("亥", "海"),
            DjDictItem("巳", "四"),
            DjDictItem("太乙", "太亿"),
            DjDictItem("煞", "杀"),
            DjDictItem("禄存", "禄村"),
            DjDictItem("廉贞", "廉真"),
            DjDictItem("坤", "昆"),
            DjDictItem("兑", "对"),
            DjDictItem("艮", "亘"),
        )
    )

    /**
     * kw is ignored, so every query returns the same three groups and totals. The first item
     * reuses seg(1), so it opens the segment that piece(101, 50012) returns, and the snippets mark
     * hits with <em> tags.
     */
    fun search(kw: String) = DjSearchData(
        total = 37,
        bookCount = 4,
        groups = listOf(
            DjSearchGroup(
                bookId = 101, bookTitle = "协纪辨方书", hitCountRaw = 12, hitRange = "卷四、卷五",
                items = listOf(
                    DjSearchItem(seg(1), 4004, 50012, "卷四 · 义例一", "义例一 · 四离四绝",
                        "凡春分、秋分、夏至、冬至前一日，谓之<em>四离</em>；立春、立夏、立秋、立冬前一日，谓之<em>四绝</em>。是日忌出行、嫁娶、上官、赴任。",
                        12, true, 2),
                ),
            ),
            DjSearchGroup(
                bookId = 102, bookTitle = "钦定选择历书", hitCountRaw = 9, hitRange = "卷二",
                items = listOf(
                    DjSearchItem("102:4102:50102:0001", 4102, 50102, "卷二 · 忌例", "忌例 · 四绝",
                        "<em>四绝</em>之日，四时之气已尽而新气未至，百事不宜轻举。凡营建、动土，尤当避之。",
                        4, true, 0),
                ),
            ),
            DjSearchGroup(
                bookId = 103, bookTitle = "三僚择日秘要", hitCountRaw = 6, hitRange = "上册",
                items = listOf(
                    DjSearchItem("103:1030:10300:0001", 1030, 10300, "上册 · 口诀", "口诀 · 四离四绝",
                        "<em>四离四绝</em>不下葬，四废之日莫开张。若逢吉星临本命，亦须让过一日方安。",
                        0, false, 1),
                ),
            ),
        ),
    )
}
