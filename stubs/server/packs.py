#!/usr/bin/env python3
"""Builds the stub resource server's data packs (stubs/server/data/packs.tsv) into OUTDIR as <name>.zip.

voice.db, movie.db and zyzx.db hold a few characters of words.tsv: a generated tone per reading (WAV), a one-frame
16x16 video per character (H.264 in MP4), and one solid-square picture (PNG) per character form. The font pack is a
copy of the smallest TrueType font that the machine has, under the pack's name, with its version. Run by build-res.sh.
Usage: packs.py OUTDIR
"""
import glob, math, os, sqlite3, struct, sys, zipfile, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
CHARS = 4


def rows(name):
    with open(os.path.join(HERE, "data", name), encoding="utf-8") as f:
        return [line.rstrip("\n").split("\t") for line in f if line.strip() and not line.startswith("#")]


def sound_name(toned):
    """'hǎo' -> 'hao3' (as PinyinConverter.toFileName)."""
    marks, vowels, out, tone = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜ", "aeiouv", "", 5
    for c in toned:
        i = marks.find(c)
        if i >= 0:
            out, tone = out + vowels[i // 4], i % 4 + 1
        else:
            out += "v" if c == "ü" else c
    return out + str(tone)


def tone_wav(tone, rate=8000, seconds=0.25):
    n = int(rate * seconds)
    data = bytes(128 + int(60 * math.sin(2 * math.pi * (200 + 60 * tone) * i / rate)) for i in range(n))
    return (b"RIFF" + struct.pack("<I", 36 + n) + b"WAVEfmt " + struct.pack("<IHHIIHH", 16, 1, 1, rate, rate, 1, 8)
            + b"data" + struct.pack("<I", n) + data)


def png(shade, size=32):
    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    raw = b"".join(b"\0" + bytes([shade]) * size for _ in range(size))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 0, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


class Bits:
    def __init__(self):
        self.bits = ""

    def u(self, n, v):
        self.bits += format(v, "0%db" % n) if n else ""

    def ue(self, v):
        b = format(v + 1, "b")
        self.bits += "0" * (len(b) - 1) + b

    def align(self):
        self.bits += "0" * (-len(self.bits) % 8)

    def nal(self, header):
        self.bits += "1"
        self.align()
        raw, out, zeros = bytes(int(self.bits[i:i + 8], 2) for i in range(0, len(self.bits), 8)), bytearray([header]), 0
        for b in raw:  # emulation prevention
            if zeros >= 2 and b <= 3:
                out.append(3)
                zeros = 0
            out.append(b)
            zeros = zeros + 1 if b == 0 else 0
        return bytes(out)


def box(kind, *parts):
    body = b"".join(parts)
    return struct.pack(">I", 8 + len(body)) + kind + body


def full(kind, version_flags, *parts):
    return box(kind, struct.pack(">I", version_flags), *parts)


def tiny_mp4(shade):
    """One 16x16 frame of one grey (an I_PCM macroblock), 0.1 s, H.264 Baseline in MP4."""
    sps = Bits()
    sps.u(8, 66), sps.u(8, 0xC0), sps.u(8, 10), sps.ue(0), sps.ue(0), sps.ue(2), sps.ue(1), sps.u(1, 0)
    sps.ue(0), sps.ue(0), sps.u(1, 1), sps.u(1, 1), sps.u(1, 0), sps.u(1, 0)
    sps = sps.nal(0x67)
    pps = Bits()
    pps.ue(0), pps.ue(0), pps.u(1, 0), pps.u(1, 0), pps.ue(0), pps.ue(0), pps.ue(0), pps.u(1, 0), pps.u(2, 0)
    pps.ue(1), pps.ue(1), pps.ue(1), pps.u(1, 0), pps.u(1, 0), pps.u(1, 0)  # se(0) is ue(0): '1'
    pps = pps.nal(0x68)
    idr = Bits()
    idr.ue(0), idr.ue(7), idr.ue(0), idr.u(4, 0), idr.ue(0), idr.u(1, 0), idr.u(1, 0), idr.ue(0)  # slice_qp_delta 0
    idr.ue(25)  # mb_type I_PCM
    idr.align()
    for _ in range(256):
        idr.u(8, shade)
    for _ in range(128):
        idr.u(8, 128)
    idr = idr.nal(0x65)
    sample = struct.pack(">I", len(idr)) + idr
    matrix = struct.pack(">9I", 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
    avcc = box(b"avcC", bytes([1, 66, 0xC0, 10, 0xFF, 0xE1]), struct.pack(">H", len(sps)), sps,
               bytes([1]), struct.pack(">H", len(pps)), pps)
    avc1 = box(b"avc1", bytes(6), struct.pack(">HHH3IHHIIIH", 1, 0, 0, 0, 0, 0, 16, 16, 0x480000, 0x480000, 0, 1),
               bytes(32), struct.pack(">Hh", 0x18, -1), avcc)
    ftyp = box(b"ftyp", b"isom", struct.pack(">I", 512), b"isomiso2avc1mp41")

    def moov(offset):
        stbl = box(b"stbl", full(b"stsd", 0, struct.pack(">I", 1), avc1),
                   full(b"stts", 0, struct.pack(">III", 1, 1, 100)),
                   full(b"stsc", 0, struct.pack(">IIII", 1, 1, 1, 1)),
                   full(b"stsz", 0, struct.pack(">III", 0, 1, len(sample))),
                   full(b"stco", 0, struct.pack(">II", 1, offset)))
        minf = box(b"minf", full(b"vmhd", 1, bytes(8)), box(b"dinf", full(b"dref", 0, struct.pack(">I", 1),
                                                                         full(b"url ", 1))), stbl)
        mdia = box(b"mdia", full(b"mdhd", 0, struct.pack(">IIIIHH", 0, 0, 1000, 100, 0x55C4, 0)),
                   full(b"hdlr", 0, struct.pack(">I", 0), b"vide", bytes(12), b"VideoHandler\0"), minf)
        tkhd = full(b"tkhd", 3, struct.pack(">IIIII", 0, 0, 1, 0, 100), bytes(8), struct.pack(">HHHH", 0, 0, 0, 0),
                    matrix, struct.pack(">II", 16 << 16, 16 << 16))
        mvhd = full(b"mvhd", 0, struct.pack(">IIIIIH", 0, 0, 1000, 100, 0x10000, 0x100), bytes(10), matrix,
                    bytes(24), struct.pack(">I", 2))
        return box(b"moov", mvhd, box(b"trak", tkhd, mdia))

    head = len(ftyp) + len(moov(0)) + 8
    return ftyp + moov(head) + box(b"mdat", sample)


def database(path, version, schema, table, values):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute(schema)
    db.executemany("INSERT INTO %s VALUES (%s)" % (table, ",".join("?" * len(values[0]))), values)
    db.execute("PRAGMA user_version = %d" % version)
    db.commit()
    db.close()


def main(out):
    os.makedirs(out, exist_ok=True)
    words = rows("words.tsv")[:CHARS]
    for name, version, _, _, _ in rows("packs.tsv"):
        version = int(version)
        files = {}
        if name == "voice":
            names = sorted({sound_name(py) for w in words for py in w[2].split(",")})
            files["voice.db"] = [("CREATE TABLE voice (_id INTEGER PRIMARY KEY, pinyin TEXT, data BLOB)", "voice",
                                  [(i + 1, n, tone_wav(int(n[-1]))) for i, n in enumerate(names)])]
        elif name == "movie":
            files["movie.db"] = [("CREATE TABLE movie (_id INTEGER PRIMARY KEY, data BLOB)", "movie",
                                  [(ord(w[0]), tiny_mp4(40 + 40 * i)) for i, w in enumerate(words)])]
        elif name == "zyzx":
            # type is the group a picture shows under, mark its caption
            groups = [("字源演变", m) for m in ("甲骨文", "金文", "小篆")] + [("字形对比", "楷书")]
            forms = [(ord(w[0]), t, m, png(50 * k + 40), k) for w in words for k, (t, m) in enumerate(groups)]
            files["zyzx.db"] = [("CREATE TABLE zyzx (_id INTEGER PRIMARY KEY, zi_id INTEGER, type TEXT, mark TEXT, "
                                 "image BLOB, sort INTEGER)", "zyzx", [(i + 1,) + f for i, f in enumerate(forms)])]
        else:
            fonts = sorted(glob.glob("/usr/share/fonts/**/*.ttf", recursive=True), key=os.path.getsize)
            if not fonts:
                continue
            files[name + ".ttf"] = fonts[0]
            files["version"] = str(version).encode()
        with zipfile.ZipFile(os.path.join(out, name + ".zip"), "w", zipfile.ZIP_DEFLATED) as z:
            for entry, content in files.items():
                if isinstance(content, list):
                    path = os.path.join(out, entry)
                    schema, table, values = content[0]
                    database(path, version, schema, table, values)
                    z.write(path, entry)
                    os.remove(path)
                elif isinstance(content, str):
                    z.write(content, entry)
                else:
                    z.writestr(entry, content)


if __name__ == "__main__":
    main(sys.argv[1])
