-- The bundled dictionary zidian_shuowen.db, read by db/shuowen (ShuowenDatabase, ZiDao and the count queries).
-- build-res.sh runs this script with python3's sqlite3 module and writes zidian_shuowen.db, and
-- zidian_shuowen.info with its user_version, into the merged assets (target/merged-assets).
--
-- zi: _id = the character's code point; fzi (traditional form), py (toneless syllables) and pinyin (readings)
-- carry '#' at both ends, which ZiDao strips; zipin = frequency (0 = not in common use); zongbihua = total
-- strokes, buwaibihua = strokes outside the radical; chaizibishun = related characters, '#', the parts of the
-- character (search suggestions use the related characters). The encrypted shuowen column stays NULL.
PRAGMA user_version = 1;

CREATE TABLE zi(_id INTEGER PRIMARY KEY, zi TEXT, fzi TEXT, py TEXT, zipin INTEGER, pinyin TEXT, shuowen BLOB,
  wubi TEXT, cangjie TEXT, zhengma TEXT, sijiao TEXT, bushou TEXT, jiegou INTEGER, zongbihua INTEGER,
  buwaibihua INTEGER, bishunbianhao INTEGER, chaizibishun TEXT);
CREATE TABLE py_count(_id INTEGER PRIMARY KEY, py TEXT, count INTEGER, common_count INTEGER);
CREATE TABLE bushou_count(_id INTEGER PRIMARY KEY, bushou TEXT, count INTEGER, common_count INTEGER);
CREATE TABLE zbh_count(_id INTEGER PRIMARY KEY, zbh INTEGER, count INTEGER, common_count INTEGER);
CREATE TABLE style(_id INTEGER PRIMARY KEY, css TEXT);

INSERT INTO zi(_id, zi, fzi, py, zipin, pinyin, bushou, zongbihua, buwaibihua, chaizibishun) VALUES
(19968, '一', NULL, '#yi#', 9, '#yī#', '一', 1, 0, '一三上下不世#一'),
(20057, '乙', NULL, '#yi#', 3, '#yǐ#', '乙', 1, 0, '乙艺忆#乙'),
(21313, '十', NULL, '#shi#', 8, '#shí#', '十', 2, 0, '十士拾#十'),
(20154, '人', NULL, '#ren#', 9, '#rén#', '人', 2, 0, '人亿他们你休作依使#人'),
(19977, '三', NULL, '#san#', 8, '#sān#', '一', 3, 2, '三一上下#一一一'),
(19978, '上', NULL, '#shang#', 9, '#shàng#shǎng#', '一', 3, 2, '上下一三#卜一'),
(19979, '下', NULL, '#xia#', 9, '#xià#', '一', 3, 2, '下上一三#一卜'),
(39532, '马', '#馬#', '#ma#', 7, '#mǎ#', '马', 3, 0, '马妈吗码玛蚂#马'),
(21475, '口', NULL, '#kou#', 7, '#kǒu#', '口', 3, 0, '口吗叫吃史唱喝嘛#口'),
(22899, '女', NULL, '#nv#', 8, '#nǚ#', '女', 3, 0, '女妈好姐妹始姓姨#女'),
(20159, '亿', '#億#', '#yi#', 4, '#yì#', '亻', 3, 1, '亿忆艺乙#亻乙'),
(20041, '义', '#義#', '#yi#', 6, '#yì#', '丶', 3, 2, '义议#丶乂'),
(22763, '士', NULL, '#shi#', 4, '#shì#', '士', 3, 0, '士十#十一'),
(24050, '已', NULL, '#yi#', 7, '#yǐ#', '己', 3, 0, '已#已'),
(26408, '木', NULL, '#mu#', 6, '#mù#', '木', 4, 0, '木本林森村材机李杨果树椅#木'),
(26085, '日', NULL, '#ri#', 7, '#rì#', '日', 4, 0, '日时明早是星易#日'),
(27700, '水', NULL, '#shui#', 8, '#shuǐ#', '水', 4, 0, '水江河汉法海洋清湖湿#水'),
(19981, '不', NULL, '#bu#', 9, '#bù#', '一', 4, 3, '不一#不'),
(27663, '氏', NULL, '#shi#zhi#', 3, '#shì#zhī#', '氏', 4, 0, '氏#氏'),
(33402, '艺', '#藝#', '#yi#', 5, '#yì#', '艹', 4, 1, '艺忆亿乙#艹乙'),
(24518, '忆', '#憶#', '#yi#', 4, '#yì#', '忄', 4, 1, '忆亿艺乙#忄乙'),
(26412, '本', NULL, '#ben#', 7, '#běn#', '木', 5, 1, '本木#木一'),
(30446, '目', NULL, '#mu#', 5, '#mù#', '目', 5, 0, '目木#目'),
(30707, '石', NULL, '#shi#dan#', 5, '#shí#dàn#', '石', 5, 0, '石码#石'),
(19990, '世', NULL, '#shi#', 7, '#shì#', '一', 5, 4, '世一#一廿'),
(21490, '史', NULL, '#shi#', 5, '#shǐ#', '口', 5, 2, '史使#口乂'),
(31034, '示', NULL, '#shi#', 5, '#shì#', '示', 5, 0, '示视#二小'),
(35758, '议', '#議#', '#yi#', 6, '#yì#', '讠', 5, 3, '议义#讠义'),
(27721, '汉', '#漢#', '#han#', 6, '#hàn#', '氵', 5, 2, '汉水江河#氵又'),
(21483, '叫', NULL, '#jiao#', 6, '#jiào#', '口', 5, 2, '叫口#口丩'),
(20182, '他', NULL, '#ta#', 9, '#tā#', '亻', 5, 3, '他你们人#亻也'),
(20204, '们', '#們#', '#men#', 9, '#men#', '亻', 5, 3, '们他你人#亻门'),
(34915, '衣', NULL, '#yi#', 5, '#yī#yì#', '衣', 6, 0, '衣依#衣'),
(22920, '妈', '#媽#', '#ma#', 6, '#mā#', '女', 6, 3, '妈马吗码玛蚂女#女马'),
(21527, '吗', '#嗎#', '#ma#', 7, '#ma#má#mǎ#', '口', 6, 3, '吗马妈码玛蚂嘛口#口马'),
(22909, '好', NULL, '#hao#', 9, '#hǎo#hào#', '女', 6, 3, '好女妈#女子'),
(26426, '机', '#機#', '#ji#', 7, '#jī#', '木', 6, 2, '机木#木几'),
(27743, '江', NULL, '#jiang#', 6, '#jiāng#', '氵', 6, 3, '江河湖海汉#氵工'),
(21507, '吃', NULL, '#chi#', 6, '#chī#', '口', 6, 3, '吃口喝#口乞'),
(26089, '早', NULL, '#zao#', 6, '#zǎo#', '日', 6, 2, '早日#日十'),
(20241, '休', NULL, '#xiu#', 5, '#xiū#', '亻', 6, 4, '休人木#亻木'),
(24335, '式', NULL, '#shi#', 6, '#shì#', '弋', 6, 3, '式试#弋工'),
(24072, '师', '#師#', '#shi#', 7, '#shī#', '巾', 6, 3, '师#丨帀'),
(21307, '医', '#醫#', '#yi#', 6, '#yī#', '匚', 7, 5, '医#匚矢'),
(26102, '时', '#時#', '#shi#', 9, '#shí#', '日', 7, 3, '时日诗#日寸'),
(35782, '识', '#識#', '#shi#zhi#', 7, '#shí#zhì#', '讠', 7, 5, '识#讠只'),
(20320, '你', NULL, '#ni#', 9, '#nǐ#', '亻', 7, 5, '你他们人#亻尔'),
(20316, '作', NULL, '#zuo#', 8, '#zuò#zuō#', '亻', 7, 5, '作人#亻乍'),
(26449, '村', NULL, '#cun#', 6, '#cūn#', '木', 7, 3, '村木林#木寸'),
(26448, '材', NULL, '#cai#', 5, '#cái#', '木', 7, 3, '材木#木才'),
(29595, '玛', '#瑪#', '#ma#', 0, '#mǎ#', '王', 7, 3, '玛马妈吗码#王马'),
(26446, '李', NULL, '#li#', 6, '#lǐ#', '木', 7, 3, '李木#木子'),
(26472, '杨', '#楊#', '#yang#', 5, '#yáng#', '木', 7, 3, '杨洋木#木昜'),
(20381, '依', NULL, '#yi#', 5, '#yī#', '亻', 8, 6, '依衣人#亻衣'),
(26131, '易', NULL, '#yi#', 6, '#yì#', '日', 8, 4, '易日#日勿'),
(23452, '宜', NULL, '#yi#', 5, '#yí#', '宀', 8, 5, '宜实室#宀且'),
(23454, '实', '#實#', '#shi#', 8, '#shí#', '宀', 8, 5, '实宜室#宀头'),
(35799, '诗', '#詩#', '#shi#', 6, '#shī#', '讠', 8, 6, '诗时#讠寺'),
(35797, '试', '#試#', '#shi#', 7, '#shì#', '讠', 8, 6, '试式#讠式'),
(20351, '使', NULL, '#shi#', 7, '#shǐ#', '亻', 8, 6, '使史#亻吏'),
(22987, '始', NULL, '#shi#', 6, '#shǐ#', '女', 8, 5, '始女#女台'),
(26519, '林', NULL, '#lin#', 6, '#lín#', '木', 8, 4, '林森木#木木'),
(30721, '码', '#碼#', '#ma#', 5, '#mǎ#', '石', 8, 3, '码马妈吗玛石#石马'),
(27827, '河', NULL, '#he#', 6, '#hé#', '氵', 8, 5, '河江湖海#氵可'),
(27861, '法', NULL, '#fa#', 8, '#fǎ#', '氵', 8, 5, '法水#氵去'),
(26126, '明', NULL, '#ming#', 8, '#míng#', '日', 8, 4, '明日#日月'),
(22992, '姐', NULL, '#jie#', 6, '#jiě#', '女', 8, 5, '姐妹女#女且'),
(22969, '妹', NULL, '#mei#', 6, '#mèi#', '女', 8, 5, '妹姐女#女未'),
(22995, '姓', NULL, '#xing#', 6, '#xìng#', '女', 8, 5, '姓星女#女生'),
(35805, '话', '#話#', '#hua#', 7, '#huà#', '讠', 8, 6, '话说语#讠舌'),
(35270, '视', '#視#', '#shi#', 6, '#shì#', '礻', 8, 4, '视示#礻见'),
(26524, '果', NULL, '#guo#', 6, '#guǒ#', '木', 8, 4, '果木#日木'),
(39135, '食', NULL, '#shi#si#', 6, '#shí#sì#', '食', 9, 0, '食#人良'),
(26159, '是', NULL, '#shi#', 9, '#shì#', '日', 9, 5, '是日#日疋'),
(23460, '室', NULL, '#shi#', 6, '#shì#', '宀', 9, 6, '室实宜#宀至'),
(26045, '施', NULL, '#shi#', 5, '#shī#', '方', 9, 5, '施#方也'),
(25342, '拾', NULL, '#shi#she#', 4, '#shí#shè#', '扌', 9, 6, '拾十#扌合'),
(23016, '姨', NULL, '#yi#', 3, '#yí#', '女', 9, 6, '姨女#女夷'),
(34434, '蚂', '#螞#', '#ma#', 1, '#mǎ#mā#mà#', '虫', 9, 3, '蚂马妈吗码玛#虫马'),
(26641, '树', '#樹#', '#shu#', 7, '#shù#', '木', 9, 5, '树木林森#木对'),
(27915, '洋', NULL, '#yang#', 6, '#yáng#', '氵', 9, 6, '洋海杨#氵羊'),
(26143, '星', NULL, '#xing#', 6, '#xīng#', '日', 9, 5, '星姓日#日生'),
(35821, '语', '#語#', '#yu#', 7, '#yǔ#yù#', '讠', 9, 7, '语说话读#讠吾'),
(35828, '说', '#說#', '#shuo#shui#', 8, '#shuō#shuì#', '讠', 9, 7, '说话语读#讠兑'),
(30410, '益', NULL, '#yi#', 5, '#yì#', '皿', 10, 5, '益#皿'),
(28023, '海', NULL, '#hai#', 7, '#hǎi#', '氵', 10, 7, '海洋江河湖#氵每'),
(35835, '读', '#讀#', '#du#dou#', 7, '#dú#dòu#', '讠', 10, 8, '读说语话#讠卖'),
(31227, '移', NULL, '#yi#', 5, '#yí#', '禾', 11, 6, '移#禾多'),
(40635, '麻', NULL, '#ma#', 4, '#má#', '麻', 11, 0, '麻嘛#广林'),
(28165, '清', NULL, '#qing#', 7, '#qīng#', '氵', 11, 8, '清水#氵青'),
(21809, '唱', NULL, '#chang#', 5, '#chàng#', '口', 11, 8, '唱口#口昌'),
(26885, '椅', NULL, '#yi#', 4, '#yǐ#yī#', '木', 12, 8, '椅木#木奇'),
(26862, '森', NULL, '#sen#', 5, '#sēn#', '木', 12, 8, '森林木#木木木'),
(28246, '湖', NULL, '#hu#', 6, '#hú#', '氵', 12, 9, '湖江河海#氵胡'),
(28287, '湿', '#濕#', '#shi#', 5, '#shī#', '氵', 12, 9, '湿水#氵显'),
(21917, '喝', NULL, '#he#', 6, '#hē#hè#', '口', 12, 9, '喝吃口#口曷'),
(24847, '意', NULL, '#yi#', 8, '#yì#', '心', 13, 9, '意忆#音心'),
(22043, '嘛', NULL, '#ma#', 0, '#ma#', '口', 14, 11, '嘛吗麻#口麻');

-- The count tables follow from zi: per syllable of py, per radical and per stroke count.
INSERT INTO py_count(py, count, common_count)
WITH RECURSIVE syllable(id, rest, py) AS (
  SELECT _id, substr(py, 2), NULL FROM zi
  UNION ALL
  SELECT id, substr(rest, instr(rest, '#') + 1), substr(rest, 1, instr(rest, '#') - 1) FROM syllable WHERE rest <> ''
)
SELECT syllable.py, count(*), sum(zi.zipin >= 1) FROM syllable JOIN zi ON zi._id = syllable.id
WHERE syllable.py IS NOT NULL GROUP BY syllable.py ORDER BY syllable.py;
INSERT INTO bushou_count(bushou, count, common_count)
SELECT bushou, count(*), sum(zipin >= 1) FROM zi GROUP BY bushou ORDER BY bushou;
INSERT INTO zbh_count(zbh, count, common_count)
SELECT zongbihua, count(*), sum(zipin >= 1) FROM zi GROUP BY zongbihua ORDER BY zongbihua;

-- The style sheet put before the text of an entry, by text size (SettingDao: 1, 2, 3).
INSERT INTO style(_id, css) VALUES
(1, '<style type="text/css">body{font-size:16px;line-height:1.6;color:#333333;margin:0;}</style>'),
(2, '<style type="text/css">body{font-size:19px;line-height:1.6;color:#333333;margin:0;}</style>'),
(3, '<style type="text/css">body{font-size:22px;line-height:1.6;color:#333333;margin:0;}</style>');
