#!/usr/bin/env python3
"""Swap two resource type ids of package 0x7f in an aapt-built .ap_ (resources.arsc + every binary XML),
e.g. attr 0x01 <-> anim 0x04, because aapt v1 aborts unless attr is type 0x01 ("First type is not attr!")
while the project's ids want anim=0x01, attr=0x04.  Usage: swaptypes.py in.ap_ out.ap_ 1 4
build/resources.sh applies the same swap to R.txt before the R classes are written."""
import struct, sys, zipfile

def remap_ref(v, m):
    if (v >> 24) == 0x7f and ((v >> 16) & 0xff) in m:
        return (v & 0xff00ffff) | (m[(v >> 16) & 0xff] << 16)
    return v

REFTYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic ref, dynamic attr

def fix_value(buf, off, m):  # Res_value: u16 size, u8 res0, u8 dataType, u32 data
    dt = buf[off + 3]
    if dt in REFTYPES:
        v = struct.unpack_from('<I', buf, off + 4)[0]
        struct.pack_into('<I', buf, off + 4, remap_ref(v, m))

def fix_string_pool_swap(buf, off, a, b):  # swap entries a-1 and b-1 of a string pool's offset array
    hsz = struct.unpack_from('<H', buf, off + 2)[0]
    idx = off + hsz
    ia, ib = idx + 4 * (a - 1), idx + 4 * (b - 1)
    va, vb = buf[ia:ia + 4], buf[ib:ib + 4]
    buf[ia:ia + 4], buf[ib:ib + 4] = vb, va

def fix_arsc(data, m, a, b):
    buf = bytearray(data)
    t, hsz, size = struct.unpack_from('<HHI', buf, 0)
    assert t == 0x0002
    off = hsz
    while off < size:
        ct, chs, csz = struct.unpack_from('<HHI', buf, off)
        if ct == 0x0200:  # package
            pid = struct.unpack_from('<I', buf, off + 8)[0]
            type_strings = struct.unpack_from('<I', buf, off + 8 + 4 + 256)[0]
            if pid == 0x7f:
                fix_string_pool_swap(buf, off + type_strings, a, b)
            p = off + chs
            while p < off + csz:
                st, shs, ssz = struct.unpack_from('<HHI', buf, p)
                if st in (0x0202, 0x0201) and pid == 0x7f:  # typeSpec / type: id is u8 at +8
                    if buf[p + 8] in m: buf[p + 8] = m[buf[p + 8]]
                if st == 0x0201:
                    flags = buf[p + 9]
                    ecount, estart = struct.unpack_from('<II', buf, p + 12)
                    assert flags & 0x01 == 0, 'sparse types not handled'
                    for i in range(ecount):
                        eo = struct.unpack_from('<I', buf, p + shs + 4 * i)[0]
                        if eo == 0xFFFFFFFF: continue
                        e = p + estart + eo
                        esz, eflags = struct.unpack_from('<HH', buf, e)
                        if eflags & 0x0001:  # complex (bag)
                            parent, cnt = struct.unpack_from('<II', buf, e + 8)
                            struct.pack_into('<I', buf, e + 8, remap_ref(parent, m))
                            q = e + esz
                            for _ in range(cnt):
                                name = struct.unpack_from('<I', buf, q)[0]
                                struct.pack_into('<I', buf, q, remap_ref(name, m))
                                fix_value(buf, q + 4, m)
                                q += 12
                        else:
                            fix_value(buf, e + esz, m)
                p += ssz
        off += csz
    return bytes(buf)

def fix_xml(data, m):
    buf = bytearray(data)
    t, hsz, size = struct.unpack_from('<HHI', buf, 0)
    if t != 0x0003: return data
    off = hsz
    while off < size:
        ct, chs, csz = struct.unpack_from('<HHI', buf, off)
        if ct == 0x0180:  # resource map
            for q in range(off + chs, off + csz, 4):
                struct.pack_into('<I', buf, q, remap_ref(struct.unpack_from('<I', buf, q)[0], m))
        elif ct == 0x0102:  # start element
            ext = off + chs
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                fix_value(buf, ext + astart + i * asize + 12, m)
        elif ct == 0x0104:  # cdata
            fix_value(buf, off + chs + 4, m)
        off += csz
    return bytes(buf)

def main():
    src, dst, a, b = sys.argv[1], sys.argv[2], int(sys.argv[3], 0), int(sys.argv[4], 0)
    m = {a: b, b: a}
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info.filename)
            if info.filename == 'resources.arsc':
                data = fix_arsc(data, m, a, b)
            elif info.filename.endswith('.xml'):
                data = fix_xml(data, m)
            zout.writestr(info, data, compress_type=info.compress_type)

if __name__ == '__main__':
    main()
